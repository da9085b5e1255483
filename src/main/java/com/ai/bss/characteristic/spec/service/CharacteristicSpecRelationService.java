package com.ai.bss.characteristic.spec.service;

import com.ai.bss.characteristic.spec.model.CharacteristicSpecRelation;

import java.util.List;

/**
 * A relation links a charSpecId to a relCharSpecId. findCharacteristicSpecRelations lists the
 * relations under one charSpecId, and findByCharSpecIdAndRelCharSpecId looks up a single pair.
 * Deletion can go by relation id, by entity, or by all relations of one or several charSpecIds.
 */
public interface CharacteristicSpecRelationService {
    /**
     * 新建/保存
     *
     * @param characteristicSpecRelation
     * @return 特征规范实例
     */
    CharacteristicSpecRelation saveCharacteristicSpecRelation(CharacteristicSpecRelation characteristicSpecRelation);

    /**
     * 新建/保存
     *
     * @param characteristicSpecRelations
     * @return 特征规范实例
     */
    List<CharacteristicSpecRelation> saveCharacteristicSpecRelation(Iterable<CharacteristicSpecRelation> characteristicSpecRelations);

    /**
     * 根据ID删除
     *
     * @param id
     */
    void deleteCharacteristicSpecRelation(Long id);

    /**
     * 删除
     *
     * @param characteristicSpecRelation
     */
    void deleteCharacteristicSpecRelation(CharacteristicSpecRelation characteristicSpecRelation);

    /**
     * 删除
     *
     * @param characteristicSpecRelations
     */
    void deleteCharacteristicSpecRelation(Iterable<CharacteristicSpecRelation> characteristicSpecRelations);

    /* 根据字典类型表ID 删除*/
    void deleteCharacteristicSpecRelationByCharSpecId(Long charSpecId);

    /* 根据字典类型表IDs 删除*/
    void deleteCharacteristicSpecRelationByCharSpecIds(Iterable<Long> charSpecIds);

    /**
     * 根据ID获取
     *
     * @param id
     * @return 特征规范实例
     */
    CharacteristicSpecRelation acquireCharacteristicSpecRelation(Long id);

    /**
     * 根据charSpecID获取子节点
     *
     * @param charSpecId
     * @return List<CharacteristicSpecRelation>
     */
    List<CharacteristicSpecRelation> findCharacteristicSpecRelations(Long charSpecId);

    /**
     * 根据charSpecId和relCharSpecId获取
     *
     * @param charSpecId
     * @param relCharSpecId
     * @return CharacteristicSpecRelation
     */
    CharacteristicSpecRelation findByCharSpecIdAndRelCharSpecId(Long charSpecId, Long relCharSpecId);
}
