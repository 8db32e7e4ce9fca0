/*
 * Declares an empty class with an empty nested ResultsBean; neither holds data.
 */
package com.lorvorio.hbo.bean.response;

public class EpgResp {

    public static class ResultsBean {
    }
}
