/*
 * Extends CommentJsonBean with a data object, so one parse yields code, msg and the account data,
 * whose DataBean inherits account and token from LoginUserBean.DataBean and adds unionId.
 */
package com.allenia.ih.userapp.bean;

/** The password login's reply. */
public class User extends CommentJsonBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean extends LoginUserBean.DataBean {
        private String unionId;

        public String getUnionId() {
            return unionId;
        }

        public void setUnionId(String unionId) {
            this.unionId = unionId;
        }
    }
}
