/*
 * JPA entity for rb_cha_spec_rel. It is a directed link from the spec in charSpecId to the spec in
 * relCharSpecId. Both are plain Long columns, not associations, so JPA neither loads nor checks
 * the linked specs.
 */
package com.ai.bss.characteristic.spec.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity
@Table(name = "rb_cha_spec_rel")
public class CharacteristicSpecRelation {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "cha_spec_rel_id")
    private Long charSpecRelId;

    @Column(name = "cha_spec_id")
    private Long charSpecId;

    @Column(name = "rel_cha_spec_id")
    private Long relCharSpecId;
}
