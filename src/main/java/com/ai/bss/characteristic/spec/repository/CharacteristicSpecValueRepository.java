/*
 * Spring Data repository for spec values. Its JPQL queries return a spec's values sorted by
 * sequence, either by spec id or by spec code through a join.
 */
package com.ai.bss.characteristic.spec.repository;

import com.ai.bss.characteristic.spec.model.CharacteristicSpecValue;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface CharacteristicSpecValueRepository extends JpaRepository<CharacteristicSpecValue, Long> {

    @Query("select v from CharacteristicSpecValue v where v.chaSpecId = ?1 order by v.sequence")
    List<CharacteristicSpecValue> findByCharSpecIdOrderBySequence(Long charSpecId);

    /**
     * Joins values to specs on the spec id, so a code that matches no spec gives an empty list.
     */
    @Query("select v from CharacteristicSpecValue v, CharacteristicSpec s where v.chaSpecId = s.charSpecId and s.charSpecCode = ?1 order by v.sequence")
    List<CharacteristicSpecValue> findByCharSpecCodeOrderBySequence(String charSpecCode);

    /**
     * Single result: null when nothing matches, an exception if two values of one spec share the
     * text.
     */
    @Query("select v from CharacteristicSpecValue v where v.chaSpecId = ?1 and v.value = ?2")
    CharacteristicSpecValue findByCharSpecIdAndValue(Long charSpecId, String value);

    /**
     * Derived lookup by primary key, so the list holds at most one element.
     */
    List<CharacteristicSpecValue> findByCharSpecValueId(Long charSpecValueId);
}
