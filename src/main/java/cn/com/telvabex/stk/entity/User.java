/*
 * Plain holder for the logged-in user's name, password, work type and question-bank download
 * address, with no logic beyond getters and setters.
 */
package cn.com.telvabex.stk.entity;

/**
 * The logged-in user as the server's login answer describes it.
 */
public class User {
    private String username;
    /**
     * Kept as given; nothing in this class hashes or hides it.
     */
    private String password;
    /**
     * 工种
     */
    private String worktype;
    /**
     * 题库下载地址
     */
    private String databaseurl;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getWorktype() {
        return worktype;
    }

    public void setWorktype(String worktype) {
        this.worktype = worktype;
    }

    /**
     * The address the question bank is downloaded from; null until it is set.
     */
    public String getDatabaseurl() {
        return databaseurl;
    }

    public void setDatabaseurl(String databaseurl) {
        this.databaseurl = databaseurl;
    }
}
