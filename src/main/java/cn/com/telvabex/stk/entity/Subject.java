/*
 * Holds two nested enums naming the question types and the question-bank kinds; the outer class
 * has no fields or methods.
 */
package cn.com.telvabex.stk.entity;

import java.io.Serializable;

public class Subject implements Serializable {
    /**
     * 题目类型
     */
    public enum SubjectType implements Serializable {
        单选题,
        多选题,
        判断题,
        简答题
    }

    /**
     * 题库种类
     */
    public enum SubjectMode implements Serializable {
        普通题,
        错题库,
        收藏夹
    }
}
