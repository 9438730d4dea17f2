/*
 * One message in the question-and-answer chat, marked by msgType as received or sent. Its content
 * sits in one of several fields: plain text, a single answer, a single food answer, or a list of
 * food or three-high answers. searchWord keeps the query needed to load more. SingleMsg and
 * SingleMsgFood are the two single-answer shapes.
 */
package com.briritix.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 三高/食疗问答聊天的一条消息
 */
public class ChatMsgVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;//答案ID
    private String date;
    /**
     * A primitive boolean, so a new message counts as sent (false) until it is set.
     */
    private boolean msgType;//true:收到的消息 false:发出的消息
    private String text;//纯文本内容
    /**
     * Stored as a string, so comparisons must use text such as "-1", not numbers.
     */
    private String jugge;//评价状态 -2:不显示 -1:未评价 1:不满意 2:一般 3:满意
    private SingleMsg singleMsg;//单条答案
    private SingleMsgFood singleMsgFood;//单条食疗答案
    private List<FoodYjVo.FoodYjVoAnswer> multiMsg;//多条食疗答案
    private List<THQuestionVo.THQuestionVoAnswer> multiMsgTh;//多条三高答案
    /**
     * Typed as Serializable so either query class fits; readers must check the actual class before
     * casting.
     */
    private Serializable searchWord;//加载更多用的搜索条件（SearchWord或YjSearchWord）

    public ChatMsgVo() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean getMsgType() {
        return msgType;
    }

    public void setMsgType(boolean msgType) {
        this.msgType = msgType;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getJugge() {
        return jugge;
    }

    public void setJugge(String jugge) {
        this.jugge = jugge;
    }

    public SingleMsg getSingleMsg() {
        return singleMsg;
    }

    public void setSingleMsg(SingleMsg singleMsg) {
        this.singleMsg = singleMsg;
    }

    public void setSingleMsgFood(SingleMsgFood singleMsgFood) {
        this.singleMsgFood = singleMsgFood;
    }

    public List<FoodYjVo.FoodYjVoAnswer> getMultiMsg() {
        return multiMsg;
    }

    public List<THQuestionVo.THQuestionVoAnswer> getMultiMsgTh() {
        return multiMsgTh;
    }

    public void setMultiMsgTh(List<THQuestionVo.THQuestionVoAnswer> multiMsgTh) {
        this.multiMsgTh = multiMsgTh;
    }

    public Serializable getSearchWord() {
        return searchWord;
    }

    public void setSearchWord(Serializable searchWord) {
        this.searchWord = searchWord;
    }

    /**
     * A single answer made of a title and body text, both plain strings.
     */
    public static class SingleMsg implements Serializable {

        private static final long serialVersionUID = 1L;

        private String title;
        private String content;

        public SingleMsg() {
        }

        public SingleMsg(String title, String content) {
            this.title = title;
            this.content = content;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * A single food answer: name, star rating, description, effect and picture address.
     */
    public static class SingleMsgFood implements Serializable {

        private static final long serialVersionUID = 1L;

        private String name;
        /**
         * A float, so half stars such as 3.5 can be held; only the five-argument constructor sets
         * it, since it has no setter.
         */
        private float index;//星级
        private String info;
        private String function;//功效
        private String pic;//图片地址

        public SingleMsgFood() {
        }

        /**
         * Sets every field at once; index, function and pic have no setters, so this constructor
         * is the only way here to give them values.
         */
        public SingleMsgFood(String name, float index, String info, String function, String pic) {
            this.name = name;
            this.index = index;
            this.info = info;
            this.function = function;
            this.pic = pic;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public float getIndex() {
            return index;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getFunction() {
            return function;
        }

        public String getPic() {
            return pic;
        }
    }
}
