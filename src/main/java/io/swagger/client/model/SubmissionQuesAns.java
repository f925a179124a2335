/*
 * Declares no fields, so Gson maps nothing from each element and toString prints only the class
 * header.
 */
package io.swagger.client.model;

import io.swagger.annotations.ApiModel;

import java.io.Serializable;

/**
 * Element of SubmissionDetail.submissionQues.
 */
@ApiModel(description = "")
public class SubmissionQuesAns implements Serializable {




    @Override
    public String toString()  {
        return "class SubmissionQuesAns {\n" +
        "}\n";
    }
}
