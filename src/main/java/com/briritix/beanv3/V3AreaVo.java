/*
 * Holds one area record as four boxed fields, a numeric id and level, a display name and a
 * parentId, each stored and returned unchanged.
 */
package com.briritix.beanv3;

import java.io.Serializable;

public class V3AreaVo implements Serializable {
    /**
     * The fields are Integer wrappers, so each can be null when unset; unboxing a null getter
     * result into an int throws NullPointerException.
     */
    private Integer id;
    private Integer level;
    private String name;
    private Integer parentId;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }
}
