/*
 * Plain holder of one level string and two integer point counts, with no behavior.
 */
package com.velnodex.worker.bean;

//        gradeValue级别
//        grade总积分
//        currGrade时时积分

public class GradeCardBean {
    public String gradeValue;
    public int grade;
    public int currGrade;
}
