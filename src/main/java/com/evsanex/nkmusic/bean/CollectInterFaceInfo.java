package com.evsanex.nkmusic.bean;

import java.util.List;

/**
 * Server answer to synAlbum; data holds the favourite albums when the list is asked for.
 */
public class CollectInterFaceInfo {
    /**
     * The code is a string, so compare it as text, not as a number.
     */
    private String errCode;
    private String msg;
    /**
     * Each element has the CollectRadioInfo shape, the same one stored under RADIO_COLLECT_LIST.
     */
    private List<CollectRadioInfo> data;

    public String getErrCode() {
        return errCode;
    }

    public String getMsg() {
        return msg;
    }

    public List<CollectRadioInfo> getData() {
        return data;
    }
}
