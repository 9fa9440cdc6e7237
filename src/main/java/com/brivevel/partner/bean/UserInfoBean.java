/*
 * Maps the user info response. Its serializable data object has profile fields, a pay password
 * flag and a nested real-name record, and it can be handed between screens in an Intent. Only
 * nickname, gender, birthday and pay_password have setters, so those are the only fields a held
 * copy can change.
 */
package com.brivevel.partner.bean;

import java.io.Serializable;

/**
 * 用户信息（user/info）
 */
public class UserInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * gender : 0 未设置 1 男 2 女
     * pay_password : 2 未设置支付密码
     * real : 实名信息，未提交时为 null
     * 经 Intent 传递
     */
    public static class DataBean implements Serializable {
        /**
         * id is an int, while mobile and birthday arrive as strings.
         */
        private int id;
        private String nickname;
        private String mobile;
        private String avatar;
        private int gender;
        private String birthday;
        /**
         * Compare with 2 to learn whether a payment password is still missing; the setter lets a
         * held copy record a new state.
         */
        private int pay_password;
        /**
         * Null until real-name details are submitted, so null-check getReal before reading the
         * check status or note.
         */
        private RealBean real;

        public int getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public int getPay_password() {
            return pay_password;
        }

        public void setPay_password(int pay_password) {
            this.pay_password = pay_password;
        }

        public RealBean getReal() {
            return real;
        }

        /**
         * check_status : 0 审核中 1 通过 2 未通过
         * check_note : 审核备注
         */
        public static class RealBean implements Serializable {
            private int check_status;
            private String check_note;
            private String realname;
            private String mobile;
            private String id_card;
            /**
             * id_card_a and id_card_b hold the two ID card image references as strings.
             */
            private String id_card_a;
            private String id_card_b;

            public int getCheck_status() {
                return check_status;
            }

            public String getCheck_note() {
                return check_note;
            }

            public String getRealname() {
                return realname;
            }

            public String getMobile() {
                return mobile;
            }

            public String getId_card() {
                return id_card;
            }

            public String getId_card_a() {
                return id_card_a;
            }

            public String getId_card_b() {
                return id_card_b;
            }
        }
    }
}
