/*
 * Handles characteristic spec values: saving and deleting them, resolving single values by id,
 * turning comma-separated id lists into display text, and paging the values of one spec through
 * native SQL. Simple lookups delegate to CharacteristicSpecValueRepository. The paged search
 * builds SQL on the injected EntityManager and maps rows onto CharacteristicSpecValue beans by
 * alias. getCharacteristicSpecValueDisplay and findBusinessSpecValueDisplayValue reuse the
 * single-value lookups in this class rather than querying directly.
 */
package com.ai.bss.characteristic.spec.service.impl;

import com.ai.abc.exception.BaseException;
import com.ai.bss.characteristic.spec.model.CharacteristicSpecValue;
import com.ai.bss.characteristic.spec.repository.CharacteristicSpecValueRepository;
import com.ai.bss.characteristic.spec.service.CharacteristicSpecValueService;
import com.ai.bss.infrastructure.constant.ExceptionMsgConsts;
import com.ai.bss.infrastructure.protocol.ResponseResult;
import com.ai.bss.infrastructure.util.CheckSqlInjection;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.apache.commons.lang.StringUtils;
import org.hibernate.SQLQuery;
import org.hibernate.transform.Transformers;
import org.hibernate.type.StandardBasicTypes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class CharacteristicSpecValueServiceImpl implements CharacteristicSpecValueService {

    private static final Logger log = LoggerFactory.getLogger(CharacteristicSpecValueServiceImpl.class);

    @Autowired
    CharacteristicSpecValueRepository characteristicSpecValueRepository;

    @Autowired
    EntityManager entityManager;

    @Override
    @Transactional
    public CharacteristicSpecValue saveCharacteristicSpecValue(CharacteristicSpecValue characteristicSpecValue) {
        return characteristicSpecValueRepository.save(characteristicSpecValue);
    }

    @Override
    @Transactional
    public List<CharacteristicSpecValue> saveCharacteristicSpecValue(Iterable<CharacteristicSpecValue> characteristicSpecValues) {
        return characteristicSpecValueRepository.saveAll(characteristicSpecValues);
    }

    @Override
    @Transactional
    public void deleteCharacteristicSpecValue(Long id) {
        characteristicSpecValueRepository.deleteById(id);
    }

    @Override
    @Transactional
    public void deleteCharacteristicSpecValue(CharacteristicSpecValue characteristicSpecValue) {
        characteristicSpecValueRepository.delete(characteristicSpecValue);
    }

    @Override
    @Transactional
    public void deleteCharacteristicSpecValue(Iterable<CharacteristicSpecValue> characteristicSpecValues) {
        characteristicSpecValueRepository.deleteAll(characteristicSpecValues);
    }

    @Override
    public CharacteristicSpecValue acquireCharacteristicSpecValue(Long id) {
        // A null or zero id short-circuits to null with no query, so 0 never resolves to a value
        // here.
        if (id==null||id==0){
            return null;
        }
        // The repository returns a list. The first element is returned, and an empty or null list
        // yields null.
        List<CharacteristicSpecValue> characteristicSpecValueList = characteristicSpecValueRepository.findByCharSpecValueId(id);
        if (characteristicSpecValueList==null||characteristicSpecValueList.size()==0){
            return null;
        }

        return characteristicSpecValueList.get(0);
    }

    @Override
    public String getCharacteristicSpecValueDisplay(String ids) {
        // This StringUtils is commons-lang, not lang3. A null or empty input gives an empty
        // string.
        if (StringUtils.isEmpty(ids)) {
            return "";
        }
        // Splitting "5,,8" gives "5", "", "8". Empty parts are skipped, ids that resolve to
        // nothing add no text, and each found value gets a trailing comma, so "Red" and "Blue"
        // produce "Red,Blue,". A part that is not a plain number, such as " 8" with a leading
        // space, makes Long.parseLong throw NumberFormatException.
        String[] idsArr = ids.split(",");
        CharacteristicSpecValue characteristicSpecValue = null;
        StringBuffer valueDispaly = new StringBuffer();
        for (int i = 0; i < idsArr.length; i++) {
            if (StringUtils.isEmpty(idsArr[i])) {
                continue;
            }
            characteristicSpecValue = acquireCharacteristicSpecValue(Long.parseLong(idsArr[i]));
            if (characteristicSpecValue != null) {
                valueDispaly.append(characteristicSpecValue.getDisplayValue()).append(",");
            }
        }
        return valueDispaly.toString();
    }

    @Override
    public List<CharacteristicSpecValue> findBusinessSpecValueByCharSpecId(Long charSpecId) {
        // A null spec id is rejected with BaseException instead of returning an empty list.
        if (charSpecId == null) {
            throw new BaseException(ExceptionMsgConsts.paramNotNull("属性值ID"));
        }
        return characteristicSpecValueRepository.findByCharSpecIdOrderBySequence(charSpecId);
    }

    @Override
    public List<CharacteristicSpecValue> findBusinessSpecValueByCharSpecCode(String charSpecCode) {
        // Unlike the id variant, an empty or null code returns null instead of throwing.
        if(StringUtils.isEmpty(charSpecCode)){
            return null;
        }
        return characteristicSpecValueRepository.findByCharSpecCodeOrderBySequence(charSpecCode);
    }

    @Override
    public CharacteristicSpecValue findBusinessSpecValue(Long charSpecId, String value) {
        return characteristicSpecValueRepository.findByCharSpecIdAndValue(charSpecId, value);
    }

    @Override
    public ResponseResult findBusinessSpecValue(CharacteristicSpecValue characteristicSpecValue) {
        CheckSqlInjection.checkObject(characteristicSpecValue);
        Long charSpecId = characteristicSpecValue.getChaSpecId();
        if(charSpecId == null){
            throw new BaseException(ExceptionMsgConsts.paramNotNull("属性值ID"));
        }
        Integer page = characteristicSpecValue.getPage();
        Integer size = characteristicSpecValue.getSize();
        // Page defaults to 1 and size to 10 when absent, so page 2 with no size given skips 10
        // rows.
        page = page==null?1:page;
        size = size==null?10:size;
        Map<String, Object> params = new HashMap<>();
        StringBuilder sql = new StringBuilder("select cha_spec_val_id charSpecValueId, up_cha_spec_val_id upCharSpecValueId, cha_spec_id chaSpecId, code,");
        sql.append(" value, display_value displayValue, seq sequence, is_default isDefault, description");
        // Only rows with DATA_STATUS 1 are listed. The spec id is a Long appended as text, while
        // the value filters are bound as parameters.
        sql.append(" from rb_cha_spec_val").append(" where DATA_STATUS = 1 ");
        sql.append(" and CHA_SPEC_ID = ").append(charSpecId);
        if(org.apache.commons.lang3.StringUtils.isNotBlank(characteristicSpecValue.getValue())){
            // value is an exact match, while displayValue below is a substring match: "ed" binds
            // "%ed%".
            sql.append(" and VALUE = :value");
            params.put("value", characteristicSpecValue.getValue());
        }
        if(org.apache.commons.lang3.StringUtils.isNotBlank(characteristicSpecValue.getDisplayValue())){
            sql.append(" and DISPLAY_VALUE like :displayValue");
            params.put("displayValue", "%" + characteristicSpecValue.getDisplayValue() + "%");
        }
        Query nativeQuery = this.entityManager.createNativeQuery(sql.toString());
        params.forEach((name, value) -> nativeQuery.setParameter(name, value));
        // Each alias must match a settable property on CharacteristicSpecValue. The ids are read
        // as LONG, and sequence and isDefault as INTEGER.
        nativeQuery.unwrap(SQLQuery.class)
                .addScalar("charSpecValueId", StandardBasicTypes.LONG)
                .addScalar("upCharSpecValueId", StandardBasicTypes.LONG)
                .addScalar("chaSpecId", StandardBasicTypes.LONG)
                .addScalar("code", StandardBasicTypes.STRING)
                .addScalar("value", StandardBasicTypes.STRING)
                .addScalar("displayValue", StandardBasicTypes.STRING)
                .addScalar("sequence", StandardBasicTypes.INTEGER)
                .addScalar("isDefault", StandardBasicTypes.INTEGER)
                .addScalar("description", StandardBasicTypes.STRING)
                .setResultTransformer(Transformers.aliasToBean(CharacteristicSpecValue.class));

        nativeQuery.setFirstResult(size * (page-1));
        nativeQuery.setMaxResults(size);
        List resultList = nativeQuery.getResultList();
        // The count wraps the same filtered SQL, which has no ORDER BY here, and reuses params, so
        // the total respects the filters but not the paging.
        StringBuilder countSql = new StringBuilder("select count(1) cou from (");
        countSql.append(sql).append(") t");
        Query countQuery = this.entityManager.createNativeQuery(countSql.toString());
        params.forEach((name, value) -> countQuery.setParameter(name, value));
        countQuery.unwrap(SQLQuery.class).addScalar("cou", StandardBasicTypes.LONG);

        List<Long> count = countQuery.getResultList();
        return ResponseResult.sucess(count.get(0), resultList);
    }

    @Override
    public String findBusinessSpecValueDisplayValue(Long charSpecId, String value) {
        CharacteristicSpecValue characteristicSpecValue = findBusinessSpecValue(charSpecId, value);
        // Returns null when no value matches the spec id and value pair, and otherwise that
        // value's display text.
        return characteristicSpecValue == null?null:characteristicSpecValue.getDisplayValue();
    }

}
