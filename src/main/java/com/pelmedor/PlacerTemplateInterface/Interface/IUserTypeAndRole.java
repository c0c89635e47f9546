/*
 * Two void calls for user type and role; neither returns a value.
 */
package com.pelmedor.PlacerTemplateInterface.Interface;

public interface IUserTypeAndRole {
    void getUserType();

    void getUserRole();
}
