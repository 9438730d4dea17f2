/*
 * Bundles one illness record for a response: an id, a numeric illness type, the disease details
 * and a list of ask-for-illness entries.
 */
package com.briritix.beanv3;

import java.util.List;

public class InfoAndRecordBackVo {
    /**
     * Null until set; there is no empty-list default.
     */
    private List<V3PRecordInfoVo> askForIllness;
    /**
     * Primitive long, so it reads 0 when never set.
     */
    private long illType;
    private String id;
    private InfoAndRecordVo disease;

    public List<V3PRecordInfoVo> getAskForIllness() {
        return askForIllness;
    }

    public void setAskForIllness(List<V3PRecordInfoVo> askForIllness) {
        this.askForIllness = askForIllness;
    }

    public long getIllType() {
        return illType;
    }

    public void setIllType(long illType) {
        this.illType = illType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public InfoAndRecordVo getDisease() {
        return disease;
    }

    public void setDisease(InfoAndRecordVo disease) {
        this.disease = disease;
    }
}
