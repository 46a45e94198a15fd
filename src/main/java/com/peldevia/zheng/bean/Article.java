package com.peldevia.zheng.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One message of a list. mhId is the key the detail is fetched with; msgId is the number shown.
 */
public class Article implements Serializable {

    private String msgId;
    private String mhId;
    private String msgTitle;
    private String depName;
    private String replyDate;
    private int status;
    private String statusName;
    private List<String> pictureList = new ArrayList<>();
    private String videoThumbnail;
    /** The message's video, played by ActivityTikTok. */
    private String videoUrl;
    private boolean open;
    /** 1 when the message belongs to the viewer. */
    private int oneselfMessage;

    public String getMsgId() {
        return msgId;
    }

    public String getMhId() {
        return mhId;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getDepName() {
        return depName;
    }

    public String getReplyDate() {
        return replyDate;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public List<String> getPictureList() {
        return pictureList;
    }

    public String getVideoThumbnail() {
        return videoThumbnail;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isOpen() {
        return open;
    }

    public int getOneselfMessage() {
        return oneselfMessage;
    }
}
