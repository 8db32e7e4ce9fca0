/*
 * Read-only pair of language lists, one for audio and one for subtitles. Each is a ResultsBean
 * wrapping LanguagesBean entries, of which only the code is kept. setCode is the only way to
 * change an entry after it is built.
 */
package com.lorvorio.hbo.bean.response;

import java.util.List;

/**
 * The languages a territory offers, audio and subtitle, each in its order.
 */
public class SelectLanguageRsp {
    private ResultsBean audioResult;
    private ResultsBean subtitleResult;

    public ResultsBean getAudioResult() {
        return audioResult;
    }

    public ResultsBean getSubtitleResult() {
        return subtitleResult;
    }

    public static class ResultsBean {
        private List<LanguagesBean> languages;

        public List<LanguagesBean> getLanguages() {
            return languages;
        }

        public static class LanguagesBean {
            private String code;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }
        }
    }
}
