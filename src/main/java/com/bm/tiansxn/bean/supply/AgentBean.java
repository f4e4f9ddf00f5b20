/*
 * Carries five string values with no validation, conversion or defaults beyond null; each setter
 * stores its argument as is, each getter hands back the same reference, and toString joins all
 * five into one labelled string.
 */
package com.bm.tiansxn.bean.supply;

import com.bm.tiansxn.base.BeanBase;

public class AgentBean extends BeanBase {

    private String applyState;
    /**
     * campaignCount and allAccount are strings, so any arithmetic on them needs a parse in the
     * caller, and that parse fails on null or non-numeric text.
     */
    private String campaignCount;
    private String isAgent;
    private String allAccount;
    private String agentCode;

    public String getApplyState() {
        return applyState;
    }

    public void setApplyState(String applyState) {
        this.applyState = applyState;
    }

    public String getCampaignCount() {
        return campaignCount;
    }

    public void setCampaignCount(String campaignCount) {
        this.campaignCount = campaignCount;
    }

    public String getIsAgent() {
        return isAgent;
    }

    public void setIsAgent(String isAgent) {
        this.isAgent = isAgent;
    }

    public String getAllAccount() {
        return allAccount;
    }

    public void setAllAccount(String allAccount) {
        this.allAccount = allAccount;
    }

    public String getAgentCode() {
        return agentCode;
    }

    public void setAgentCode(String agentCode) {
        this.agentCode = agentCode;
    }

    @Override
    public String toString() {
        return "AgentBean{" +
                "applyState='" + applyState + '\'' +
                ", campaignCount='" + campaignCount + '\'' +
                ", isAgent='" + isAgent + '\'' +
                ", allAccount='" + allAccount + '\'' +
                ", agentCode='" + agentCode + '\'' +
                '}';
    }
}
