/*
 * Serializable holder for an event's name, start and end time, address and rule page. Every field
 * is a plain String filled from the response. Times therefore stay text in whatever format the
 * server sends, and start and end are not checked against each other. Any field the response
 * leaves out stays null.
 */
package me.telnozo.model.response;

import java.io.Serializable;

/**
 * 赛事与游钓活动：ruleContent为规则页地址
 */
public class MatchInfoResp implements Serializable
{
    private String name;
    private String startTime;
    private String endTime;
    private String address;
    private String ruleContent;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getStartTime()
    {
        return startTime;
    }

    public void setStartTime(String startTime)
    {
        this.startTime = startTime;
    }

    public String getEndTime()
    {
        return endTime;
    }

    public void setEndTime(String endTime)
    {
        this.endTime = endTime;
    }

    public String getAddress()
    {
        return address;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public String getRuleContent()
    {
        return ruleContent;
    }

    public void setRuleContent(String ruleContent)
    {
        this.ruleContent = ruleContent;
    }
}
