/*
 * Declares the operations on characteristic spec values: saving and deleting one or many, fetching
 * by id, listing the values under a spec by its id or code, looking one up by spec id and value,
 * and producing display text.
 */
package com.ai.bss.characteristic.spec.service;

import com.ai.bss.characteristic.spec.model.CharacteristicSpecValue;
import com.ai.bss.infrastructure.protocol.ResponseResult;

import java.util.List;

/**
 * CharacteristicSpecValueServiceController injects an implementation and calls the single save,
 * the delete by id, the list by spec id, and the criteria lookup that returns a ResponseResult.
 */
public interface CharacteristicSpecValueService {


    /**
     * 新建/保存
     *
     * @param characteristicSpecValue
     * @return 特征规范实例
     */
    CharacteristicSpecValue saveCharacteristicSpecValue(CharacteristicSpecValue characteristicSpecValue);

    /**
     * 新建/保存
     *
     * @param characteristicSpecValues
     * @return 特征规范实例
     */
    List<CharacteristicSpecValue> saveCharacteristicSpecValue(Iterable<CharacteristicSpecValue> characteristicSpecValues);

    /**
     * 根据ID删除
     *
     * @param id
     */
    void deleteCharacteristicSpecValue(Long id);

    /**
     * 删除
     *
     * @param characteristicSpecValue
     */
    void deleteCharacteristicSpecValue(CharacteristicSpecValue characteristicSpecValue);

    /**
     * 删除
     *
     * @param characteristicSpecValues
     */
    void deleteCharacteristicSpecValue(Iterable<CharacteristicSpecValue> characteristicSpecValues);

    /**
     * 根据ID获取
     *
     * @param id
     * @return 特征规范实例
     */
    CharacteristicSpecValue acquireCharacteristicSpecValue(Long id);

    /**
     * 根据字典值Id获取字典值名称
     *
     * @param ids
     * @return 字典值名称
     */
    public String getCharacteristicSpecValueDisplay(String ids);

    /* 根据字典类型表ID 查询字典项*/
    public List<CharacteristicSpecValue> findBusinessSpecValueByCharSpecId(Long charSpecId);

    /* 根据字典类型表CODE 查询字典项*/
    public List<CharacteristicSpecValue> findBusinessSpecValueByCharSpecCode(String charSpecCode);

    /* 根据字典Key和参数key获取到字典值 */
    public CharacteristicSpecValue findBusinessSpecValue(Long charSpecId, String specValue);

    /* 按条件查询字典值 */
    ResponseResult findBusinessSpecValue(CharacteristicSpecValue characteristicSpecValue);

    /**
     * Takes the same spec id and value key as findBusinessSpecValue(Long, String) but returns text
     * instead of the entity.
     */
    public String findBusinessSpecValueDisplayValue(Long charSpecId, String specValue);
}
