/*
 * Calls the spec, value and relation services directly against the database and checks lookups,
 * batch saves and deletes. The spec helper saves at once and returns the stored entity with its
 * generated id. The value and relation helpers only build unsaved objects for the single or batch
 * save calls. Later assertions depend on the ids, types and sequences chosen at the start of each
 * test, and DatabaseTestBase removes the added rows afterwards.
 */
package com.ai.bss.characteristic.spec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ai.bss.characteristic.spec.model.CharacteristicSpec;
import com.ai.bss.characteristic.spec.model.CharacteristicSpecRelation;
import com.ai.bss.characteristic.spec.model.CharacteristicSpecValue;
import com.ai.bss.characteristic.spec.service.CharacteristicSpecRelationService;
import com.ai.bss.characteristic.spec.service.CharacteristicSpecService;
import com.ai.bss.characteristic.spec.service.CharacteristicSpecValueService;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class CharacteristicSpecServicesTest extends DatabaseTestBase {

    @Autowired
    private CharacteristicSpecService characteristicSpecService;

    @Autowired
    private CharacteristicSpecValueService characteristicSpecValueService;

    @Autowired
    private CharacteristicSpecRelationService characteristicSpecRelationService;

    /**
     * Saves through the service and returns what it stored, so callers read the generated id from
     * the result. Every spec goes into catalog 50.
     */
    private CharacteristicSpec spec(String tableName, String code, String name, String type) {
        CharacteristicSpec characteristicSpec = new CharacteristicSpec();
        characteristicSpec.setCharSpecCatalogId(50L);
        characteristicSpec.setTableName(tableName);
        characteristicSpec.setCharSpecCode(code);
        characteristicSpec.setCharSpecName(name);
        characteristicSpec.setCharSpecType(type);
        return characteristicSpecService.saveCharacteristicSpec(characteristicSpec);
    }

    /**
     * The sequence is parsed from the value, so the value must be numeric text: value 2 gets
     * sequence 2. A non-number throws NumberFormatException here.
     */
    private CharacteristicSpecValue value(Long charSpecId, String value, String displayValue) {
        CharacteristicSpecValue characteristicSpecValue = new CharacteristicSpecValue();
        characteristicSpecValue.setChaSpecId(charSpecId);
        characteristicSpecValue.setValue(value);
        characteristicSpecValue.setDisplayValue(displayValue);
        characteristicSpecValue.setSequence(Integer.valueOf(value));
        return characteristicSpecValue;
    }

    /**
     * Builds an unsaved link running from charSpecId to relCharSpecId.
     */
    private CharacteristicSpecRelation relation(Long charSpecId, Long relCharSpecId) {
        CharacteristicSpecRelation characteristicSpecRelation = new CharacteristicSpecRelation();
        characteristicSpecRelation.setCharSpecId(charSpecId);
        characteristicSpecRelation.setRelCharSpecId(relCharSpecId);
        return characteristicSpecRelation;
    }

    /**
     * Two specs in the same table with types 1 and 2 give each lookup a hit and a miss to tell
     * apart.
     */
    @Test
    void looksUpSpecs() {
        Long id = spec("cm_customer", "UT_GENDER", "性别", "1").getCharSpecId();
        Long other = spec("cm_customer", "UT_LEVEL", "等级", "2").getCharSpecId();

        assertEquals(id, characteristicSpecService.findBusinessSpecByCharSpecCode("UT_GENDER").getCharSpecId());
        assertEquals("性别", characteristicSpecService.findCharacteristicSpecByCharSpecId(id).getCharSpecName());
        // An empty type string acts as no type filter, so the spec is found. Type 1 matches it and
        // type 2 does not, which gives null.
        assertEquals(id, characteristicSpecService.findCharacteristicSpecByCharSpecId(id, "").getCharSpecId());
        assertEquals(id, characteristicSpecService.findCharacteristicSpecByCharSpecId(id, "1").getCharSpecId());
        assertNull(characteristicSpecService.findCharacteristicSpecByCharSpecId(id, "2"));
        assertEquals(other, characteristicSpecService.findCharacteristicSpecByTableNameAndCharSpecCode("cm_customer", "UT_LEVEL").getCharSpecId());
        // A code missing from the table yields null rather than an exception.
        assertNull(characteristicSpecService.findCharacteristicSpecByTableNameAndCharSpecCode("cm_customer", "UT_NONE"));
        assertEquals("等级", characteristicSpecService.findCharSpecNameById(other));

        List<Long> ids = Arrays.asList(id, other);
        List<CharacteristicSpec> specs = characteristicSpecService.findAllCharacteristicSpecs(ids);
        assertEquals(2, specs.size());
        // A second call with the same ids returns the very same list object, so the result comes
        // from a cache and is not rebuilt.
        assertSame(specs, characteristicSpecService.findAllCharacteristicSpecs(ids));
        // An empty id list gives null, not an empty list.
        assertNull(characteristicSpecService.findAllCharacteristicSpecs(Collections.emptyList()));
    }

    @Test
    void savesAndDeletesSpecBatches() {
        // Specs with only a code set can be saved, so the other columns accept null.
        CharacteristicSpec first = new CharacteristicSpec();
        first.setCharSpecCode("UT_A");
        CharacteristicSpec second = new CharacteristicSpec();
        second.setCharSpecCode("UT_B");
        CharacteristicSpec third = new CharacteristicSpec();
        third.setCharSpecCode("UT_C");
        // The batch save returns the stored specs in input order with ids filled in.
        List<CharacteristicSpec> saved = characteristicSpecService.saveCharacteristicSpec(Arrays.asList(first, second, third));
        assertNotNull(saved.get(2).getCharSpecId());
        assertEquals(3, count("SELECT COUNT(*) FROM rb_cha_spec WHERE code LIKE 'UT%'"));

        // Deleting one entity and deleting a list both remove rows, and the count of 0 covers all
        // three.
        characteristicSpecService.deleteCharacteristicSpec(saved.get(0));
        characteristicSpecService.deleteCharacteristicSpec(saved.subList(1, 3));
        assertEquals(0, count("SELECT COUNT(*) FROM rb_cha_spec WHERE code LIKE 'UT%'"));
    }

    @Test
    void looksUpValues() {
        Long specId = spec(null, "UT_GENDER", "性别", null).getCharSpecId();
        // The female value is saved first with sequence 2 and the male value second with sequence
        // 1, so saving order and sequence order differ.
        List<CharacteristicSpecValue> values = characteristicSpecValueService.saveCharacteristicSpecValue(
                Arrays.asList(value(specId, "2", "女"), value(specId, "1", "男")));
        Long female = values.get(0).getCharSpecValueId();
        Long male = values.get(1).getCharSpecValueId();

        assertEquals("男", characteristicSpecValueService.acquireCharacteristicSpecValue(male).getDisplayValue());
        // A null id, id 0 and an id that does not exist all give null, not an exception.
        assertNull(characteristicSpecValueService.acquireCharacteristicSpecValue(null));
        assertNull(characteristicSpecValueService.acquireCharacteristicSpecValue(0L));
        assertNull(characteristicSpecValueService.acquireCharacteristicSpecValue(male + 100));
        // Trace of the input male,,male+100,female: male adds its display value and a comma, and
        // so does female. The empty token and the missing id add nothing, so the result keeps a
        // trailing comma.
        assertEquals("男,女,", characteristicSpecValueService.getCharacteristicSpecValueDisplay(male + ",," + (male + 100) + "," + female));
        assertEquals("", characteristicSpecValueService.getCharacteristicSpecValueDisplay(""));
        // By code, values come sorted by sequence, so male with sequence 1 is first.
        assertEquals(male, characteristicSpecValueService.findBusinessSpecValueByCharSpecCode("UT_GENDER").get(0).getCharSpecValueId());
        // The spec id passed as text matches no code and gives an empty list, whereas an empty
        // code gives null.
        assertTrue(characteristicSpecValueService.findBusinessSpecValueByCharSpecCode(specId.toString()).isEmpty());
        assertNull(characteristicSpecValueService.findBusinessSpecValueByCharSpecCode(""));
        // Spec id plus value text picks one entry: value 2 is the female entry.
        assertEquals(female, characteristicSpecValueService.findBusinessSpecValue(specId, "2").getCharSpecValueId());
        assertEquals("男", characteristicSpecValueService.findBusinessSpecValueDisplayValue(specId, "1"));
        // An unknown value 9 gives a null display value.
        assertNull(characteristicSpecValueService.findBusinessSpecValueDisplayValue(specId, "9"));
    }

    @Test
    void savesAndDeletesValueBatches() {
        Long specId = spec(null, "UT_GENDER", "性别", null).getCharSpecId();
        // The batch save returns all three values, which are then deleted one singly and two as a
        // list.
        List<CharacteristicSpecValue> values = characteristicSpecValueService.saveCharacteristicSpecValue(
                Arrays.asList(value(specId, "1", "男"), value(specId, "2", "女"), value(specId, "3", "未知")));
        assertEquals(3, count("SELECT COUNT(*) FROM rb_cha_spec_val WHERE cha_spec_id = ?", specId));

        characteristicSpecValueService.deleteCharacteristicSpecValue(values.get(0));
        characteristicSpecValueService.deleteCharacteristicSpecValue(values.subList(1, 3));
        assertEquals(0, count("SELECT COUNT(*) FROM rb_cha_spec_val WHERE cha_spec_id = ?", specId));
    }

    @Test
    void keepsSpecRelations() {
        Long parent = spec(null, "UT_PARENT", "父", null).getCharSpecId();
        Long child = spec(null, "UT_CHILD", "子", null).getCharSpecId();
        Long other = spec(null, "UT_OTHER", "另", null).getCharSpecId();
        // Five links: parent to child, parent to other, child to other, other to parent and other
        // to child.
        CharacteristicSpecRelation one = characteristicSpecRelationService.saveCharacteristicSpecRelation(relation(parent, child));
        List<CharacteristicSpecRelation> many = characteristicSpecRelationService.saveCharacteristicSpecRelation(
                Arrays.asList(relation(parent, other), relation(child, other), relation(other, parent), relation(other, child)));

        assertEquals(child, characteristicSpecRelationService.acquireCharacteristicSpecRelation(one.getCharSpecRelId()).getRelCharSpecId());
        assertNull(characteristicSpecRelationService.acquireCharacteristicSpecRelation(one.getCharSpecRelId() + 100));
        // Only links leaving parent count here, parent to child and parent to other, making 2.
        // Links pointing at parent are not included.
        assertEquals(2, characteristicSpecRelationService.findCharacteristicSpecRelations(parent).size());
        assertEquals(one.getCharSpecRelId(), characteristicSpecRelationService.findByCharSpecIdAndRelCharSpecId(parent, child).getCharSpecRelId());
        // No link runs from child to parent yet, so the pair lookup gives null.
        assertNull(characteristicSpecRelationService.findByCharSpecIdAndRelCharSpecId(child, parent));

        // Removes parent to child by id, parent to other as an entity and child to other through a
        // one-element sublist. This leaves no link leaving parent or child.
        characteristicSpecRelationService.deleteCharacteristicSpecRelation(one.getCharSpecRelId());
        characteristicSpecRelationService.deleteCharacteristicSpecRelation(many.get(0));
        characteristicSpecRelationService.deleteCharacteristicSpecRelation(many.subList(1, 2));
        assertEquals(0, count("SELECT COUNT(*) FROM rb_cha_spec_rel WHERE cha_spec_id IN (?, ?)", parent, child));

        // New links both ways between parent and child. Deleting by other removes its two outgoing
        // links, and deleting by the id list removes the new pair.
        characteristicSpecRelationService.saveCharacteristicSpecRelation(Arrays.asList(relation(parent, child), relation(child, parent)));
        characteristicSpecRelationService.deleteCharacteristicSpecRelationByCharSpecId(other);
        characteristicSpecRelationService.deleteCharacteristicSpecRelationByCharSpecIds(Arrays.asList(parent, child));
        assertEquals(0, count("SELECT COUNT(*) FROM rb_cha_spec_rel WHERE cha_spec_id IN (?, ?, ?)", parent, child, other));
    }
}
