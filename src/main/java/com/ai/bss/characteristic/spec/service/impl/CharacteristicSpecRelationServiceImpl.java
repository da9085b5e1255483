/*
 * Provides a transactional layer over CharacteristicSpecRelationRepository for saving, deleting
 * and looking up relations between characteristic specs. Each write method is @Transactional and
 * passes its argument straight to the repository. The read methods declare no transaction. Lookups
 * by id or by a pair of spec ids return null instead of throwing when nothing matches.
 */
package com.ai.bss.characteristic.spec.service.impl;

import com.ai.bss.characteristic.spec.model.CharacteristicSpecRelation;
import com.ai.bss.characteristic.spec.repository.CharacteristicSpecRelationRepository;
import com.ai.bss.characteristic.spec.service.CharacteristicSpecRelationService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class CharacteristicSpecRelationServiceImpl implements CharacteristicSpecRelationService {

    private static final Logger log = LoggerFactory.getLogger(CharacteristicSpecRelationServiceImpl.class);

    @Autowired
    CharacteristicSpecRelationRepository characteristicSpecRelationRepository;

    @Override
    @Transactional
    public CharacteristicSpecRelation saveCharacteristicSpecRelation(CharacteristicSpecRelation characteristicSpecRelation) {
        return characteristicSpecRelationRepository.save(characteristicSpecRelation);
    }

    @Override
    @Transactional
    public List<CharacteristicSpecRelation> saveCharacteristicSpecRelation(Iterable<CharacteristicSpecRelation> characteristicSpecRelations) {
        return characteristicSpecRelationRepository.saveAll(characteristicSpecRelations);
    }

    @Override
    @Transactional
    public void deleteCharacteristicSpecRelation(Long id) {
        characteristicSpecRelationRepository.deleteById(id);
    }

    @Override
    @Transactional
    public void deleteCharacteristicSpecRelation(CharacteristicSpecRelation characteristicSpecRelation) {
        characteristicSpecRelationRepository.delete(characteristicSpecRelation);
    }

    @Override
    @Transactional
    public void deleteCharacteristicSpecRelation(Iterable<CharacteristicSpecRelation> characteristicSpecRelations) {
        characteristicSpecRelationRepository.deleteAll(characteristicSpecRelations);
    }

    @Override
    @Transactional
    public void deleteCharacteristicSpecRelationByCharSpecId(Long charSpecId){
        // Deletes every relation whose charSpecId matches.
        // deleteCharacteristicSpecRelationByCharSpecIds reuses this same repository call for each
        // id.
        characteristicSpecRelationRepository.deleteByCharSpecId(charSpecId);
    }

    @Override
    @Transactional
    public void deleteCharacteristicSpecRelationByCharSpecIds(Iterable<Long> charSpecIds){
        // A null iterable does nothing. Each id is deleted with its own repository call inside
        // this one transaction, so a runtime exception on a later id rolls back the deletes
        // already done.
        if(charSpecIds != null){
            for (Long charSpecId : charSpecIds){
                characteristicSpecRelationRepository.deleteByCharSpecId(charSpecId);
            }
        }
    }

    @Override
    public CharacteristicSpecRelation acquireCharacteristicSpecRelation(Long id) {
        // Optional.orElse(null) turns a missing row into a null result, so callers must check for
        // null.
        return characteristicSpecRelationRepository.findById(id).orElse(null);
    }

    @Override
    public List<CharacteristicSpecRelation> findCharacteristicSpecRelations(Long charSpecId) {
        return characteristicSpecRelationRepository.findByCharSpecId(charSpecId);
    }

    @Override
    public CharacteristicSpecRelation findByCharSpecIdAndRelCharSpecId(Long charSpecId, Long relCharSpecId) {
        // The repository returns a list for the pair. Only its first element is returned, in the
        // repository's order, so two matching rows give back the first. A null or empty list
        // yields null.
        List<CharacteristicSpecRelation> characteristicSpecRelationList = characteristicSpecRelationRepository.findByCharSpecIdAndRelCharSpecId(charSpecId, relCharSpecId);
        if(characteristicSpecRelationList == null || characteristicSpecRelationList.size() == 0){
            return null;
        }
        return characteristicSpecRelationList.get(0);
    }
}
