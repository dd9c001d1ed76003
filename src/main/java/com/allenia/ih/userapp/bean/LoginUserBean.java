/*
 * Wraps one DataBean that holds an account and a login access token as texts. User.DataBean
 * extends this nested class, so any field added here also appears in the password login's reply
 * data.
 */
package com.allenia.ih.userapp.bean;

public class LoginUserBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String account;
        private String login_access_token;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getLogin_access_token() {
            return login_access_token;
        }

        public void setLogin_access_token(String login_access_token) {
            this.login_access_token = login_access_token;
        }
    }
}
