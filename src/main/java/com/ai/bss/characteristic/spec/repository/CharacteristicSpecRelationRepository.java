/*
 * Spring Data repository for spec links. Its derived methods find or delete the links that leave
 * one spec. The pair finder returns a list, so duplicate pairs come back together rather than
 * failing.
 */
package com.ai.bss.characteristic.spec.repository;

import com.ai.bss.characteristic.spec.model.CharacteristicSpecRelation;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface CharacteristicSpecRelationRepository extends JpaRepository<CharacteristicSpecRelation, Long> {

    void deleteByCharSpecId(Long charSpecId);

    List<CharacteristicSpecRelation> findByCharSpecId(Long charSpecId);

    List<CharacteristicSpecRelation> findByCharSpecIdAndRelCharSpecId(Long charSpecId, Long relCharSpecId);
}
