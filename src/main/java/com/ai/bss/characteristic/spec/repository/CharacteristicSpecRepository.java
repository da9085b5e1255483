/*
 * Spring Data repository for specs, plus JpaSpecificationExecutor for criteria queries. The
 * single-result finders return null when nothing matches. Spring Data throws if more than one row
 * matches, so duplicate codes break findByCharSpecCode.
 */
package com.ai.bss.characteristic.spec.repository;

import com.ai.bss.characteristic.spec.model.CharacteristicSpec;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;

public interface CharacteristicSpecRepository extends JpaRepository<CharacteristicSpec, Long>, JpaSpecificationExecutor<CharacteristicSpec> {

    CharacteristicSpec findByCharSpecId(Long charSpecId);

    CharacteristicSpec findByCharSpecCode(String charSpecCode);

    /**
     * Matches the id only when the spec's type is one of the given types.
     */
    CharacteristicSpec findByCharSpecIdAndCharSpecTypeIn(Long charSpecId, String... charSpecTypes);

    List<CharacteristicSpec> findCharacteristicSpecByTableNameAndCharSpecCode(String tableName, String charSpecCode);

    /**
     * Loads just the name column, giving null when no spec has that id. The primitive parameter
     * rules out a null id.
     */
    @Query("select c.charSpecName from CharacteristicSpec c where c.charSpecId = ?1")
    String findCharSpecNameById(long charSpecId);
}
