/*
 * Handles characteristic specs: saving and deleting them, paging through them with native SQL, and
 * loading a spec together with its values in sequence order. Single lookups go through
 * CharacteristicSpecRepository and CharacteristicSpecValueRepository. The paged listing builds SQL
 * by hand on the injected EntityManager and maps each row onto a CharacteristicSpec bean by column
 * alias. findAllCharacteristicSpecs is cached per id list, and no method in this class evicts that
 * cache, so specs changed here can still be served from an existing cache entry.
 */
package com.ai.bss.characteristic.spec.service.impl;

import com.ai.abc.exception.BaseException;
import com.ai.bss.characteristic.spec.model.CharacteristicSpec;
import com.ai.bss.characteristic.spec.model.CharacteristicSpecRelation;
import com.ai.bss.characteristic.spec.model.CharacteristicSpecValue;
import com.ai.bss.characteristic.spec.repository.CharacteristicSpecRepository;
import com.ai.bss.characteristic.spec.repository.CharacteristicSpecValueRepository;
import com.ai.bss.characteristic.spec.service.CharacteristicSpecRelationService;
import com.ai.bss.characteristic.spec.service.CharacteristicSpecService;
import com.ai.bss.infrastructure.protocol.ResponseResult;
import com.ai.bss.infrastructure.util.CheckSqlInjection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.SQLQuery;
import org.hibernate.transform.Transformers;
import org.hibernate.type.StandardBasicTypes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class CharacteristicSpecServiceImpl implements CharacteristicSpecService {

    private static final Logger log = LoggerFactory.getLogger(CharacteristicSpecServiceImpl.class);

    @Autowired
    CharacteristicSpecRepository characteristicSpecRepository;

    @Autowired
    CharacteristicSpecValueRepository characteristicSpecValueRepository;

    @Autowired
    CharacteristicSpecRelationService characteristicSpecRelationService;

    @Autowired
    EntityManager entityManager;

    @Override
    @Transactional
    public CharacteristicSpec saveCharacteristicSpec(CharacteristicSpec characteristicSpec) {
        CharacteristicSpecRelation characteristicSpecRelation = new CharacteristicSpecRelation();
        characteristicSpecRelation.setCharSpecId(characteristicSpec.getCharSpecId());
        // Spring Data's save inserts or merges depending on whether the entity is new. Callers
        // should keep using the returned instance.
        return characteristicSpecRepository.save(characteristicSpec);
    }

    @Override
    @Transactional
    public List<CharacteristicSpec> saveCharacteristicSpec(Iterable<CharacteristicSpec> characteristicSpecs) {
        return characteristicSpecRepository.saveAll(characteristicSpecs);
    }

    @Override
    @Transactional(rollbackFor=Exception.class)
    public void updateCharacteristicSpec(CharacteristicSpec characteristicSpec) {
        // An update needs an existing id, because save without one would insert a new row.
        // rollbackFor=Exception.class makes checked exceptions roll back as well.
        if (characteristicSpec.getCharSpecId() == null) {
            throw new BaseException("特侦表id不能为空");
        }
        characteristicSpecRepository.save(characteristicSpec);
    }

    @Override
    public ResponseResult listCharacteristicSpec(CharacteristicSpec characteristicSpec) {
        // Checks the filter object before any SQL text is built from its fields.
        CheckSqlInjection.checkObject(characteristicSpec);
        Map<String, Object> params = new HashMap<>();
        StringBuilder sql = new StringBuilder("SELECT cha_spec_id AS charSpecId, cha_spec_catalog_id AS charSpecCatalogId, table_name AS tableName, code AS charSpecCode, cha_spec_name AS charSpecName , operation_mode AS operationMode, unit AS unit, unit_name AS unitName, value_type AS valueType, data_status AS dataStatus ");

        sql.append(" FROM rb_cha_spec")
                .append(" WHERE CHA_SPEC_CATALOG_ID = 50 ");
        if (characteristicSpec.getCharSpecId() != null) {
            // charSpecId is a Long and is appended as literal text. The string filters below are
            // bound as named parameters collected in params.
            sql.append(" and CHA_SPEC_ID = ").append(characteristicSpec.getCharSpecId());
        }
        if (StringUtils.isNotBlank(characteristicSpec.getTableName())) {
            sql.append(" AND TABLE_NAME = :tableName");
            params.put("tableName", characteristicSpec.getTableName());
        }
        if (StringUtils.isNotBlank(characteristicSpec.getCharSpecCode())) {
            sql.append(" AND CODE = :charSpecCode");
            params.put("charSpecCode", characteristicSpec.getCharSpecCode());
        }
        if (StringUtils.isNotBlank(characteristicSpec.getCharSpecName())) {
            sql.append(" AND CHA_SPEC_NAME LIKE :charSpecName");
            // Name matching is a substring match: the name "speed" binds "%speed%".
            params.put("charSpecName", "%" + characteristicSpec.getCharSpecName() + "%");
        }
        sql.append(" order by CREATE_DATE");
        Query nativeQuery = this.entityManager.createNativeQuery(sql.toString());
        // The same params map is applied again to the count query, so the page and the total use
        // identical filters.
        params.forEach((name, value) -> nativeQuery.setParameter(name, value));
        // Each SELECT alias is declared with its Hibernate type, and aliasToBean sets the
        // CharacteristicSpec property of the same name. A new column therefore needs an alias, an
        // addScalar entry and a matching bean property.
        nativeQuery.unwrap(SQLQuery.class)
                .addScalar("charSpecId", StandardBasicTypes.LONG)
                .addScalar("charSpecCatalogId", StandardBasicTypes.LONG)
                .addScalar("tableName", StandardBasicTypes.STRING)
                .addScalar("charSpecCode", StandardBasicTypes.STRING)
                .addScalar("charSpecName", StandardBasicTypes.STRING)
                .addScalar("operationMode", StandardBasicTypes.STRING)
                .addScalar("unit", StandardBasicTypes.STRING)
                .addScalar("unitName", StandardBasicTypes.STRING)
                .addScalar("valueType", StandardBasicTypes.STRING)
                .addScalar("dataStatus", StandardBasicTypes.STRING)
                .setResultTransformer(Transformers.aliasToBean(CharacteristicSpec.class));

        // Pages are 1-based: page 3 with size 20 skips 40 rows and returns at most 20.
        nativeQuery.setFirstResult(characteristicSpec.getSize() * (characteristicSpec.getPage() - 1));

        nativeQuery.setMaxResults(characteristicSpec.getSize());
        List<CharacteristicSpec> resultList = nativeQuery.getResultList();
        // The total comes from wrapping the full unpaged SQL, ORDER BY included, in a derived
        // table aliased t. It therefore counts every match, not only the current page.
        StringBuilder countSql = new StringBuilder("select count(1) cou from (");
        countSql.append(sql).append(") t");
        Query countQuery = this.entityManager.createNativeQuery(countSql.toString());
        params.forEach((name, value) -> countQuery.setParameter(name, value));
        countQuery.unwrap(SQLQuery.class).addScalar("cou", StandardBasicTypes.LONG);

        List<Long> count = countQuery.getResultList();
        // The count query yields a single row. Its value is the total sent back alongside the
        // current page's rows.
        return ResponseResult.sucess(count.get(0), resultList);
    }

    @Override
    @Transactional
    public void deleteCharacteristicSpec(Long id) {
        // The spec is looked up first so that an unknown id is ignored instead of being passed to
        // deleteById.
        CharacteristicSpec characteristicSpec = characteristicSpecRepository.findByCharSpecId(id);

        if (characteristicSpec != null){
            characteristicSpecRepository.deleteById(id);
        }
    }

    @Override
    @Transactional
    public void deleteCharacteristicSpec(CharacteristicSpec characteristicSpec) {
        characteristicSpecRepository.delete(characteristicSpec);
    }

    @Override
    @Transactional
    public void deleteCharacteristicSpec(
            Iterable<CharacteristicSpec> characteristicSpecs) {
        characteristicSpecRepository.deleteAll(characteristicSpecs);
    }

    @Override
    public CharacteristicSpec acquireCharacteristicSpec(Long id) {
        CharacteristicSpec characteristicSpec = characteristicSpecRepository.findByCharSpecId(id);
        if (characteristicSpec != null){
            // The values are attached in sequence order. When no spec is found, the method returns
            // null without querying values.
            List<CharacteristicSpecValue> characteristicSpecValueList = characteristicSpecValueRepository.findByCharSpecIdOrderBySequence(characteristicSpec.getCharSpecId());
            characteristicSpec.setCharacteristicSpecValues(characteristicSpecValueList);
        }
        return characteristicSpec;
    }

    @Override
    @Cacheable(value = "CharacteristicSpecList",key = "#p0")
    public List<CharacteristicSpec> findAllCharacteristicSpecs(List<Long> chaIds) {
        // A null or empty list returns null, not an empty list.
        if (null == chaIds||chaIds.size()==0){
            return null;
        }
        Specification<CharacteristicSpec> specSpecification =new Specification<CharacteristicSpec>(){
            @Override
            public Predicate toPredicate(Root<CharacteristicSpec> root, CriteriaQuery<?> criteriaQuery, CriteriaBuilder criteriaBuilder) {
                List<Predicate> list = new ArrayList<Predicate>();
                if (null!=chaIds&&chaIds.size()>0) {
                    // Builds one IN predicate over charSpecId holding every id. For [3, 7] this
                    // gives charSpecId IN (3, 7), and and() over that single predicate is the
                    // whole filter.
                    CriteriaBuilder.In<Object> in =criteriaBuilder.in(root.get("charSpecId"));
                    for (Long chaid : chaIds) {
                        in.value(chaid);
                    }
                    list.add(in);
                }
                Predicate[] p = new Predicate[list.size()];
                return criteriaBuilder.and(list.toArray(p));
            }
        };

        return characteristicSpecRepository.findAll(specSpecification);
    }

    @Override
    public CharacteristicSpec findBusinessSpecByCharSpecCode(String charSpecCode) {
        return characteristicSpecRepository.findByCharSpecCode(charSpecCode);
    }

    @Override
    public CharacteristicSpec findCharacteristicSpecByCharSpecId(Long charSpecId) {
        return characteristicSpecRepository.findByCharSpecId(charSpecId);
    }

    @Override
    public CharacteristicSpec findCharacteristicSpecByCharSpecId(Long charSpecId, String charSpecType) {
        // An empty or null type falls back to the id-only lookup. Otherwise both the id and the
        // type go to findByCharSpecIdAndCharSpecTypeIn.
        if(StringUtils.isEmpty(charSpecType)){
            return characteristicSpecRepository.findByCharSpecId(charSpecId);
        }
        return characteristicSpecRepository.findByCharSpecIdAndCharSpecTypeIn(charSpecId, charSpecType);
    }

    @Override
    public CharacteristicSpec findCharacteristicSpecByTableNameAndCharSpecCode(String tableName, String charSpecCode){
        // Several specs can share a table name and code. Only the first in the repository's order
        // is returned, and no match yields null.
        List<CharacteristicSpec> characteristicSpecs = characteristicSpecRepository.findCharacteristicSpecByTableNameAndCharSpecCode(tableName, charSpecCode);
        if (characteristicSpecs == null || characteristicSpecs.isEmpty()) {
            return null;
        }else {
            return characteristicSpecs.get(0);
        }
    }

    @Override
    public String findCharSpecNameById(long charSpecId) {
        return characteristicSpecRepository.findCharSpecNameById(charSpecId);
    }

}
