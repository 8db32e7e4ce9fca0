package com.lorvorio.hbo.bean.response;

import java.io.Serializable;

/**
 * A programme of a channel's schedule, from its start to its end (ISO dates).
 */
public class ProgramInfomationTableBean implements Serializable {
    private String name;
    private String startTime;
    private String endTime;

    public String getName() {
        return name;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
