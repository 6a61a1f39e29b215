/*
 * Holds a page of messages, each with an id, title, content and a create_time string; there are
 * only getters, and MainAdapter formats create_time as seconds when it is numeric.
 */
package com.dalmenix.ihomebank.base;

import java.util.List;

/**
 * 系统消息
 */
public class SystemMessBean {

    List<Sysitem> list;

    public List<Sysitem> getList() {
        return list;
    }

    public static class Sysitem {

        String id;
        String title;
        String content;
        String create_time;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
