/*
 * Nests a list of level texts two objects deep: data holds a DataBean, which holds the
 * DoctorLevelListBean entries, each with one level string. Reaching a level goes through getData
 * and getDoctorLevelList, and either returns null until set.
 */
package com.allenia.ih.userapp.bean;

import java.util.List;

public class LevelList {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<DoctorLevelListBean> doctorLevelList;

        public List<DoctorLevelListBean> getDoctorLevelList() {
            return doctorLevelList;
        }

        public void setDoctorLevelList(List<DoctorLevelListBean> doctorLevelList) {
            this.doctorLevelList = doctorLevelList;
        }

        public static class DoctorLevelListBean {
            private String level;

            public String getLevel() {
                return level;
            }

            public void setLevel(String level) {
                this.level = level;
            }
        }
    }
}
