/*
 * Gson target for security setup data under obj: a serial number, a question and its answer, all
 * strings and read only through getters.
 */
package com.torrario.bean;

public class SafeSetUpBean {

    private ObjBean obj;

    public ObjBean getObj() {
        return obj;
    }

    public static class ObjBean {

        private String serialNo;
        private String question;
        private String answer;

        public String getSerialNo() {
            return serialNo;
        }

        public String getQuestion() {
            return question;
        }

        public String getAnswer() {
            return answer;
        }
    }
}
