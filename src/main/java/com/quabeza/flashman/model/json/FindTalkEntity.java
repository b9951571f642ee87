package com.quabeza.flashman.model.json;

import com.quabeza.flashman.base.BaseResponse;

import java.util.List;

/**
 * Reply of the customers' comments on the courier (guaInfo/guardTalk): code 4000, or 4003 for a
 * lost login.
 */
public class FindTalkEntity extends BaseResponse<List<FindTalkEntity.DataBean>> {

    public String getMsg() {
        return getMessage();
    }

    /**
     * One comment; the times are "yyyy-MM-dd HH:mm:ss", expreScore is 0 to 5 stars, type is the
     * order's kind (0 send, 1 take, 2 buy, 3 queue, 6 takeaway).
     */
    public static class DataBean {
        private long id;
        private String nickName;
        private String guardTarget;
        private String talkDate;
        private String sendTime;
        private float expreScore;
        private String talkContent;
        private String guardReply;
        private String guardReplyTime;
        private String order;
        private int type;

        public long getId() {
            return id;
        }

        public String getNickName() {
            return nickName;
        }

        public String getGuardTarget() {
            return guardTarget;
        }

        public String getTalkDate() {
            return talkDate;
        }

        public String getSendTime() {
            return sendTime;
        }

        public float getExpreScore() {
            return expreScore;
        }

        public String getTalkContent() {
            return talkContent;
        }

        public String getGuardReply() {
            return guardReply;
        }

        public String getGuardReplyTime() {
            return guardReplyTime;
        }

        public String getOrder() {
            return order;
        }

        public int getType() {
            return type;
        }
    }
}
