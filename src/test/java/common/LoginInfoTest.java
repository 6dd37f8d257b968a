/*
 * Logs in the seeded admin and expects hasRights to grant a seeded right but refuse an unknown
 * one.
 */
package common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LoginInfoTest {

    @Test
    public void administratorHasTheSeededRightsOnly() {
        TestData.login(TestData.manager());
        assertTrue(LoginInfo.hasRights("Item - View Cost"));
        assertFalse(LoginInfo.hasRights("Nothing - View"));
    }
}
