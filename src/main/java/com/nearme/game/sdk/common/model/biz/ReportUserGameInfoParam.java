/*
 * Holds a player's in-game role details for reporting: account id, server name and id, role name,
 * level, chapter, and a map of extra numeric metrics. The two constructors fill the same fields
 * under different parameter names, and each field has a getter and a setter.
 */
package com.nearme.game.sdk.common.model.biz;

import java.io.Serializable;
import java.util.Map;

/**
 * 上报游戏内角色和服务等信息
 */
public class ReportUserGameInfoParam implements Serializable {

    public static final long serialVersionUID = 3754483461452133868L;

    //用户在游戏内的账号id
    public String gameId;
    //游戏服务器标志
    public String service;
    //角色
    public String role;
    //等级
    public String grade;

    //角色所属服务器id
    public String realmId;
    //章节
    public String chapter;
    //附加信息，key为metric_name,value为metric_value
    public Map<String, Number> ext;

    /**
     * @deprecated 使用{@link #ReportUserGameInfoParam(String, String, int, String, String, String, Map)}替代。
     */
    @Deprecated
    public ReportUserGameInfoParam(String gameId, String service, String role, String grade) {
        // Sets only the four basic fields. realmId, chapter and ext stay null.
        this.gameId = gameId;
        this.service = service;
        this.role = role;
        this.grade = grade;
    }

    /**
     * 上报游戏内角色和服务等信息
     * @param roleId 账户id
     * @param roleName 角色名称
     * @param roleLevel 角色等级
     * @param realmId 区服
     * @param realmName 游戏分区
     * @param chapter 章节
     * @param ext 金币或其他额外信息
     */
    public ReportUserGameInfoParam(String roleId, String roleName, int roleLevel, String realmId, String realmName, String chapter, Map<String, Number> ext) {
        // The parameters map onto differently named fields: roleId goes to gameId, roleName to
        // role, and realmName to service.
        this.gameId = roleId;
        this.role = roleName;
        // The level is stored as decimal text, so a roleLevel of 25 is held as "25" and getGrade
        // returns that string.
        this.grade = String.valueOf(roleLevel);
        this.realmId = realmId;
        this.service = realmName;
        this.chapter = chapter;
        // The map is stored by reference, so later changes made by the caller show up here.
        this.ext = ext;
    }

    /**
    * 得到游戏id，即角色ID
    */
    public String getGameId() {
        return gameId;
    }

    /**
    * 设置游戏用户id，即角色ID
    */
    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    /**
    * 得到区服名称、服务器名称，例如“一区”
    */
    public String getService() {
        return service;
    }

    /**
    * 设置区服名称、服务器名称，例如“一区”
    */
    public void setService(String gameService) {
        // service holds the server name, the same value as realmName in the seven-argument
        // constructor. The id goes in realmId.
        this.service = gameService;
    }

    /**
    * 得到角色名称
    */
    public String getRole() {
        return role;
    }

    /**
    * 设置角色名称
    */
    public void setRole(String role) {
        this.role = role;
    }

    /**
    * 得到角色等级
    */
    public String getGrade() {
        return grade;
    }

    /**
    * 设置角色等级
    */
    public void setGrade(String grade) {
        // Takes the grade as free text. Unlike the seven-argument constructor, nothing here makes
        // it the text of a number.
        this.grade = grade;
    }

    /**
     * 得到区服id
     */
    public String getRealmId() {
        return realmId;
    }

    /**
     * 设置区服id
     */
    public void setRealmId(String realmId) {
        this.realmId = realmId;
    }

    /**
     * 得到章节
     */
    public String getChapter() {
        return chapter;
    }

    /**
     * 设置章节
     */
    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    /**
     * 得到额外的游戏数据
     */
    public Map<String, Number> getExt() {
        return ext;
    }

    /**
     * 设置额外游戏数据
     */
    public void setExt(Map<String, Number> ext) {
        // The values are Numbers, so ints, longs and doubles can be mixed in one map.
        this.ext = ext;
    }
}
