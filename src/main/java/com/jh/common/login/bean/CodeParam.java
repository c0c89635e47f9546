/*
 * Wraps a CodeBean under changeAccountDTO as the body handed to CodeTask and CodeByImageTask.
 * CodePresenter puts the code type only on the inner bean, so this outer GenAuthCodeType stays 0
 * on its requests.
 */
package com.jh.common.login.bean;

public class CodeParam
{
    private CodeBean changeAccountDTO;

    private  int GenAuthCodeType;

    public CodeBean getChangeAccountDTO() {
        return changeAccountDTO;
    }

    public void setChangeAccountDTO(CodeBean changeAccountDTO) {
        this.changeAccountDTO = changeAccountDTO;
    }

    public int getGenAuthCodeType() {
        return GenAuthCodeType;
    }

    public void setGenAuthCodeType(int genAuthCodeType) {
        GenAuthCodeType = genAuthCodeType;
    }
}
