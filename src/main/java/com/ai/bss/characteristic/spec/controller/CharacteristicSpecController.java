/*
 * Exposes characteristic specs over HTTP under /characteristicSpec, with each handler delegating
 * to CharacteristicSpecService. The get and create handlers log a failure and rethrow it as
 * ResponseStatusException. That gives 400 where IllegalArgumentException is caught separately and
 * 500 otherwise. Delete, update and list instead catch every exception and report it in a
 * ResponseResult. The create handlers differ in where the spec comes from: a path segment, a
 * request parameter or the request body.
 */
package com.ai.bss.characteristic.spec.controller;

import com.ai.abc.core.annotations.EnableIntercepting;
import com.ai.abc.util.serializer.BusinessObjectsSerializer;
import com.ai.bss.characteristic.spec.model.CharacteristicSpec;
import com.ai.bss.characteristic.spec.service.CharacteristicSpecService;
import com.ai.bss.infrastructure.protocol.ResponseResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.server.ResponseStatusException;

@RestController
@RequestMapping("/characteristicSpec")
public class CharacteristicSpecController {

    private final static Logger log = LoggerFactory.getLogger(CharacteristicSpecController.class);
    @Autowired
    private CharacteristicSpecService characteristicSpecService;

    /**
     * Any exception from the lookup is logged with its stack trace and rethrown as HTTP 500
     * carrying the original cause.
     */
    @EnableIntercepting
    @RequestMapping(value = "/{charSpecId}", method = RequestMethod.GET, produces = "application/json;charset=UTF-8")
    @ResponseBody
    public CharacteristicSpec get(@PathVariable Long charSpecId) {
        try {
            return characteristicSpecService.acquireCharacteristicSpec(charSpecId);
        } catch (Exception ex) {
            log.error("查询字典表失败", ex);
            throw new ResponseStatusException(HttpStatus.INTERNAL_SERVER_ERROR, "查询字典表失败", ex);
        }
    }

    /**
     * Deserializes the spec from the path segment itself and answers the fixed text Success rather
     * than the saved entity. The IllegalArgumentException catch must come before the general one,
     * since Java rejects a catch for a subtype placed after its supertype. That catch yields 400
     * and logs only the message, while anything else yields 500 with the stack trace logged.
     */
    @RequestMapping(value = "/{characteristicSpecJSON}", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    @ResponseBody
    public String create(@PathVariable String characteristicSpecJSON) {
        try {
            CharacteristicSpec characteristicSpec = (CharacteristicSpec) BusinessObjectsSerializer.deserialize(characteristicSpecJSON, CharacteristicSpec.class);
            characteristicSpecService.saveCharacteristicSpec(characteristicSpec);
            return "Success";
        } catch (IllegalArgumentException ex) {
            log.warn("字典表参数错误: {}", ex.getMessage());
            throw new ResponseStatusException(HttpStatus.BAD_REQUEST, "字典表参数错误", ex);
        } catch (Exception ex) {
            log.error("保存字典表失败", ex);
            throw new ResponseStatusException(HttpStatus.INTERNAL_SERVER_ERROR, "保存字典表失败", ex);
        }
    }

    /**
     * A missing characteristicSpecJSON parameter becomes the empty default and is handed to the
     * deserializer, so parameter binding itself never fails here. The reply is the submitted
     * instance serialized after the save, not the service's return value.
     */
    @RequestMapping(value = "/", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    @ResponseBody
    public String create2(@RequestParam(value = "characteristicSpecJSON", defaultValue = "") String characteristicSpecJSON) {
        try {
            CharacteristicSpec characteristicSpec = (CharacteristicSpec) BusinessObjectsSerializer.deserialize(characteristicSpecJSON, CharacteristicSpec.class);
            characteristicSpecService.saveCharacteristicSpec(characteristicSpec);
            return characteristicSpec.toJSONString();
        } catch (IllegalArgumentException ex) {
            log.warn("字典表参数错误: {}", ex.getMessage());
            throw new ResponseStatusException(HttpStatus.BAD_REQUEST, "字典表参数错误", ex);
        } catch (Exception ex) {
            log.error("保存字典表失败", ex);
            throw new ResponseStatusException(HttpStatus.INTERNAL_SERVER_ERROR, "保存字典表失败", ex);
        }
    }

    /**
     * Spring binds the body before this method runs, so a malformed body fails during binding and
     * never reaches these catch blocks.
     */
    @RequestMapping(value = "/test/", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    @ResponseBody
    public String create3(@RequestBody CharacteristicSpec characteristicSpec) {
        try {
            characteristicSpecService.saveCharacteristicSpec(characteristicSpec);
            return characteristicSpec.toJSONString();
        } catch (IllegalArgumentException ex) {
            log.warn("字典表参数错误: {}", ex.getMessage());
            throw new ResponseStatusException(HttpStatus.BAD_REQUEST, "字典表参数错误", ex);
        } catch (Exception ex) {
            log.error("保存字典表失败", ex);
            throw new ResponseStatusException(HttpStatus.INTERNAL_SERVER_ERROR, "保存字典表失败", ex);
        }
    }

    /**
     * Overloads create by parameter type and is routed by its own path. It returns the entity the
     * service gives back and has no 400 branch, so an IllegalArgumentException here also becomes
     * 500.
     */
    @PostMapping("/create")
    @ResponseBody
    public CharacteristicSpec create(@RequestBody CharacteristicSpec characteristicSpec) {
        try {
            return characteristicSpecService.saveCharacteristicSpec(characteristicSpec);
        } catch (Exception e) {
            log.error("Exception", e);
            throw new ResponseStatusException(HttpStatus.INTERNAL_SERVER_ERROR, "保存字典表失败", e);
        }
    }

    /**
     * Expects the body to be a bare numeric id. Any exception is logged and replaced by an error
     * ResponseResult with a fixed message instead of being thrown; update follows the same
     * pattern.
     */
    @PostMapping("delete")
    public ResponseResult delete(@RequestBody Long id) {
        try {
            characteristicSpecService.deleteCharacteristicSpec(id);
            return ResponseResult.sucess();
        } catch (Exception e) {
            log.error("删除字典表失败", e);
            return ResponseResult.error("删除字典表失败");
        }
    }

    @PostMapping("update")
    public ResponseResult update(@RequestBody CharacteristicSpec characteristicSpec) {
        try {
            characteristicSpecService.updateCharacteristicSpec(characteristicSpec);
            return ResponseResult.sucess();
        } catch (Exception e) {
            log.error("更新字典表失败", e);
            return ResponseResult.error("更新字典表失败");
        }
    }

    /**
     * The criteria object goes to the service, whose ResponseResult is returned unchanged; only a
     * thrown exception is replaced by an error result.
     */
    @PostMapping("list")
    public ResponseResult list(@RequestBody CharacteristicSpec characteristicSpec) {
        try {
            return characteristicSpecService.listCharacteristicSpec(characteristicSpec);
        } catch (Exception e) {
            log.error("查询字典表失败", e);
            return ResponseResult.error("查询字典表失败");
        }
    }
}
