/*
 * Wraps a single int with a getter and setter; an unset value reads as 0.
 */
package com.briritix.beanv3;

import java.io.Serializable;

public class V3PeopelVo implements Serializable {
    private int people; // 已测评人数

    public int getPeople() {
        return people;
    }

    public void setPeople(int people) {
        this.people = people;
    }
}
