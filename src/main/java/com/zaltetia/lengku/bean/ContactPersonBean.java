/*
 * Holds one titled group's phone numbers, email addresses and weiXinNums entries. The getters
 * return the same lists passed to the constructor, so edits made through them change both this
 * object and the caller's lists.
 */
package com.zaltetia.lengku.bean;

import java.util.List;

/**
 * The contacts of one alarm level; the lists are edited in place.
 */
public class ContactPersonBean {
    private final String title;
    private final List<String> phoneNums;
    private final List<String> emailaddresses;
    private final List<String> weiXinNums;

    public ContactPersonBean(String title, List<String> phoneNums, List<String> emailaddresses, List<String> weiXinNums) {
        this.title = title;
        this.phoneNums = phoneNums;
        this.emailaddresses = emailaddresses;
        this.weiXinNums = weiXinNums;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getPhoneNums() {
        return phoneNums;
    }

    public List<String> getEmailaddresses() {
        return emailaddresses;
    }

    public List<String> getWeiXinNums() {
        return weiXinNums;
    }
}
