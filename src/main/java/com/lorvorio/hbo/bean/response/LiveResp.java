package com.lorvorio.hbo.bean.response;

import java.io.Serializable;

public class LiveResp {

    public static class ResultsBean implements Serializable {
    }
}
