/*
 * Serves characteristic spec values under /characteristicSpecValue by delegating to
 * CharacteristicSpecValueService and wrapping results or errors in a ResponseResult. Each handler
 * catches only BaseException, so any other exception passes on to Spring's own error handling.
 */
package com.ai.bss.characteristic.spec.controller;

import com.ai.abc.exception.BaseException;
import com.ai.bss.characteristic.spec.model.CharacteristicSpecValue;
import com.ai.bss.characteristic.spec.service.CharacteristicSpecValueService;
import com.ai.bss.infrastructure.protocol.ResponseResult;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/characteristicSpecValue")
public class CharacteristicSpecValueServiceController {
    private static final Logger log = LoggerFactory.getLogger(CharacteristicSpecValueServiceController.class);

    @Autowired
    CharacteristicSpecValueService characteristicSpecValueService;

    /**
     * charSpecId has no annotation, so Spring binds it from the request parameter of that name and
     * passes null when it is absent. Unlike the other handlers, this one sends the exception's own
     * message back to the caller and logs nothing.
     */
    @RequestMapping(value = "/findSpecValueByCharSpecId", method = RequestMethod.GET)
    @ResponseBody
    public ResponseResult findBusinessSpecValueByCharSpecId(Long charSpecId) {
        try {
            List<CharacteristicSpecValue> list = characteristicSpecValueService.findBusinessSpecValueByCharSpecId(charSpecId);
            return ResponseResult.sucess(list);
        } catch (BaseException e) {
            return ResponseResult.error(e.getMessage());
        }
    }

    /**
     * The service builds the ResponseResult, which is returned as is; a BaseException is logged
     * and replaced by a fixed error message.
     */
    @PostMapping("/findSpecValue")
    @ResponseBody
    public ResponseResult findBusinessSpecValue(@RequestBody CharacteristicSpecValue characteristicSpecValue) {
        try {
            return characteristicSpecValueService.findBusinessSpecValue(characteristicSpecValue);
        } catch (BaseException e) {
            log.error("查询字典值错误", e);
            return ResponseResult.error("查询字典值错误");
        }
    }

    /**
     * Deletes through a GET request, with the id taken from the path segment.
     */
    @GetMapping("/deleteSpecValue/{id}")
    @ResponseBody
    public ResponseResult deleteBusinessSpecValue(@PathVariable(name = "id") Long id) {
        try {
            characteristicSpecValueService.deleteCharacteristicSpecValue(id);
            return ResponseResult.sucess();
        } catch (BaseException e) {
            log.error("删除字典值错误", e);
            return ResponseResult.error("删除字典值错误");
        }
    }

    /**
     * The entity returned by the save is discarded, so the caller only gets a bare success result.
     */
    @PostMapping("/saveSpecValue")
    @ResponseBody
    public ResponseResult saveBusinessSpecValue(@RequestBody CharacteristicSpecValue characteristicSpecValue) {
        try {
            characteristicSpecValueService.saveCharacteristicSpecValue(characteristicSpecValue);
            return ResponseResult.sucess();
        } catch (BaseException e) {
            log.error("修改字典值错误", e);
            return ResponseResult.error("修改字典值错误");
        }
    }
}
