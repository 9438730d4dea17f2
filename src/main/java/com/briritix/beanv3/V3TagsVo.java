/*
 * Describes one tag by a numeric id and group, a name and an icon string.
 */
package com.briritix.beanv3;

import java.io.Serializable;

public class V3TagsVo implements Serializable {
    private int id;
    private int group;
    private String name;
    private String icon;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * group has a getter but no setter, so it reads 0 unless the private field is written
     * directly.
     */
    public int getGroup() {
        return group;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
