/*
 * JPA entity for rb_cha_spec_val, one selectable value of a spec. It points to its spec through
 * chaSpecId and may point to a parent value through upCharSpecValueId. Queries in the value
 * repository order values by sequence.
 */
package com.ai.bss.characteristic.spec.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity
@Table(name = "rb_cha_spec_val")
public class CharacteristicSpecValue {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "cha_spec_val_id")
    private Long charSpecValueId;

    @Column(name = "up_cha_spec_val_id")
    private Long upCharSpecValueId;

    /**
     * Holds the owning spec's id. The repository queries match it against
     * CharacteristicSpec.charSpecId.
     */
    private Long chaSpecId;

    private String code;

    private String value;

    private String displayValue;

    @Column(name = "seq")
    private Integer sequence;

    private Integer isDefault;

    private String description;

    /**
     * Transient paging inputs with no defaults, unlike the 1 and 10 set in CharacteristicSpec.
     */
    @Transient
    private Integer page;

    @Transient
    private Integer size;
}
