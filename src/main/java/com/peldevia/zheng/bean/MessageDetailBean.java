/*
 * Models the message detail reply, filled by Gson and read through getters only. Every list starts
 * empty, so a reply that leaves one out still gives an empty list rather than null.
 */
package com.peldevia.zheng.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The whole of one message: content, operation log, comments, department replies and media.
 */
public class MessageDetailBean {

    private String msgId;
    private String mhId;
    private String msgTitle;
    /** HTML. */
    private String msgContent;
    private int hitCount;
    private String statusName;
    private String inDate;
    private int status;
    /**
     * Kept as the string received; nothing here parses it as a number.
     */
    private String netizenRating;
    private int commentCount;
    /**
     * The log, comment and department reply lists hold the nested types defined at the end of this
     * class.
     */
    private List<MessageLogListBean> messageLogList = new ArrayList<>();
    private List<CommentListBean> commentList = new ArrayList<>();
    private List<DeptReplyListBean> deptReplyList = new ArrayList<>();
    /**
     * Videos and pictures arrive as plain strings, in separate lists.
     */
    private List<String> videoList = new ArrayList<>();
    private List<String> pictureList = new ArrayList<>();

    public String getMsgId() {
        return msgId;
    }

    public String getMhId() {
        return mhId;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public int getHitCount() {
        return hitCount;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getInDate() {
        return inDate;
    }

    public int getStatus() {
        return status;
    }

    public String getNetizenRating() {
        return netizenRating;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public List<MessageLogListBean> getMessageLogList() {
        return messageLogList;
    }

    public List<CommentListBean> getCommentList() {
        return commentList;
    }

    public List<DeptReplyListBean> getDeptReplyList() {
        return deptReplyList;
    }

    public List<String> getVideoList() {
        return videoList;
    }

    public List<String> getPictureList() {
        return pictureList;
    }

    /**
     * One entry of the operation log: when it happened and what was done.
     */
    public static class MessageLogListBean {
        private String operationDate;
        private String operationContent;

        public String getOperationDate() {
            return operationDate;
        }

        public String getOperationContent() {
            return operationContent;
        }
    }

    /**
     * Unlike its siblings, this type is Serializable, so a comment can be put into an Intent or
     * Bundle. CommentAdapter renders these same entries.
     */
    public static class CommentListBean implements Serializable {
        private String userName;
        private String comment;
        private String inDate;

        public String getUserName() {
            return userName;
        }

        public String getComment() {
            return comment;
        }

        public String getInDate() {
            return inDate;
        }

        /**
         * Gives name:comment, so userName A and comment ok yield A:ok. A null field prints as the
         * word null.
         */
        @Override
        public String toString() {
            return userName + ":" + comment;
        }
    }

    /**
     * A reply from a department: its content, the department's name and the reply date.
     */
    public static class DeptReplyListBean {
        /** HTML, text and img tags. */
        private String replyContent;
        private String replyDeptName;
        private String inDate;

        public String getReplyContent() {
            return replyContent;
        }

        public String getReplyDeptName() {
            return replyDeptName;
        }

        public String getInDate() {
            return inDate;
        }
    }
}
