package com.ai.bss.characteristic.spec.service;

import com.ai.bss.characteristic.spec.model.CharacteristicSpec;
import com.ai.bss.infrastructure.protocol.ResponseResult;

import java.util.List;

/**
 * saveCharacteristicSpec returns the saved entity, while updateCharacteristicSpec returns nothing.
 * listCharacteristicSpec returns a finished ResponseResult that the controller hands straight to
 * the client. findCharSpecNameById takes a primitive long, so passing a null Long throws
 * NullPointerException on unboxing before the call. findCharacteristicSpecByCharSpecId has a
 * second overload that also matches on charSpecType.
 */
public interface CharacteristicSpecService {
    /**
     * 新增字典表
     *
     * @param characteristicSpec
     * @return 特征规范实例
     */
    CharacteristicSpec saveCharacteristicSpec(CharacteristicSpec characteristicSpec);

    /**
     * 更新字典表
     *
     * @param characteristicSpec
     */
    void updateCharacteristicSpec(CharacteristicSpec characteristicSpec);

    /**
     * 查询字典表
     *
     * @param characteristicSpec
     */
    ResponseResult listCharacteristicSpec(CharacteristicSpec characteristicSpec);

    /**
     * 新建/保存
     *
     * @param characteristicSpecs
     * @return 特征规范实例
     */
    List<CharacteristicSpec> saveCharacteristicSpec(Iterable<CharacteristicSpec> characteristicSpecs);

    /**
     * 根据ID删除
     *
     * @param id
     */
    void deleteCharacteristicSpec(Long id);

    /**
     * 删除
     *
     * @param characteristicSpec
     */
    void deleteCharacteristicSpec(CharacteristicSpec characteristicSpec);

    /**
     * 删除
     *
     * @param characteristicSpecs
     */
    void deleteCharacteristicSpec(Iterable<CharacteristicSpec> characteristicSpecs);

    /**
     * 根据ID获取
     *
     * @param charSpecId
     * @return 特征规范实例
     */
    CharacteristicSpec acquireCharacteristicSpec(Long charSpecId);

    /**
     * 根据ids查询
     *
     * @param charSpecIds
     * @return List<CharacteristicSpec>
     */
    public List<CharacteristicSpec> findAllCharacteristicSpecs(List<Long> charSpecIds);

    /**
     * 根据CharSpecCode查询
     *
     * @param charSpecCode
     * @return CharacteristicSpec
     */
    public CharacteristicSpec findBusinessSpecByCharSpecCode(String charSpecCode);

    /**
     * 根据CharSpecId查询
     *
     * @param charSpecId
     * @return CharacteristicSpec
     */
    CharacteristicSpec findCharacteristicSpecByCharSpecId(Long charSpecId);

    /* 根据charSpecId和charSpecType查询 */
    CharacteristicSpec findCharacteristicSpecByCharSpecId(Long charSpecId, String charSpecType);

    /**
     * 根据table_name和charSpecCode查询
     *
     * @param tableName
     * @param charSpecCode
     * @return CharacteristicSpec
     */
    CharacteristicSpec findCharacteristicSpecByTableNameAndCharSpecCode(String tableName, String charSpecCode);

    /**
     * 根据id获取名称
     *
     * @param charSpecId
     * @return 名称
     */
    public String findCharSpecNameById(long charSpecId);
}
