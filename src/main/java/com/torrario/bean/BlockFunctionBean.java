/*
 * Gson target for the card function reply; the flag string sits under obj.
 */
package com.torrario.bean;

public class BlockFunctionBean {

    private ObjBean obj;

    public ObjBean getObj() {
        return obj;
    }

    public static class ObjBean {

        /** 每一位表示对应功能是否支持，0不支持，1支持 */
        private String cardFunctions;

        public String getCardFunctions() {
            return cardFunctions;
        }
    }
}
