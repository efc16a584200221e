/*
 * Gson target for a group record under obj: id, group number, and start and end times. The times
 * are kept as strings, so parsing them is left to the caller.
 */
package com.torrario.bean;

public class GoCrowdBean {

    private ObjBean obj;

    public ObjBean getObj() {
        return obj;
    }

    public static class ObjBean {

        private String id;
        private String groupNo;
        /** "yyyy-MM-dd HH:mm:ss" */
        private String startTime;
        private String endTime;

        public String getId() {
            return id;
        }

        public String getGroupNo() {
            return groupNo;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}
