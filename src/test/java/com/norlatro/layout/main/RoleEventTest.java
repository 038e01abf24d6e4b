/*
 * Checks that submitUserGameRole and submitEventInfo reach the server as "stats/role " and "event
 * " requests. It also checks that DeepChannel "ks" drops a second role report sent right after the
 * first, while "toutiao" does not. authOn re-authorises with a given DeepChannel, and sent counts
 * the server's requests by path prefix.
 */
package com.norlatro.layout.main;

import static org.junit.Assert.assertEquals;

import com.norlatro.layout.bean.RoleInfo;

import org.junit.Test;

import java.util.HashMap;

public class RoleEventTest extends SdkTestBase {
    /**
     * Only roleId and roleName differ between roles, so a request can be told apart by "roleId="
     * or "roleName=".
     */
    private static RoleInfo role(String roleId) {
        RoleInfo role = new RoleInfo();
        role.serverId = "s1";
        role.roleId = roleId;
        role.roleName = "hero-" + roleId;
        role.roleLevel = "10";
        return role;
    }

    private long sent(String prefix) {
        // Idles first so that work posted to the main looper has run before counting.
        idle();
        return server.requests.stream().filter(r -> r.startsWith(prefix)).count();
    }

    private void authOn(String deepChannel) {
        HashMap<String, String> map = dataMap("good-key");
        map.put("DeepChannel", deepChannel);
        auth(map);
        // Waits only until a dialog shows and never accepts it. Role and event calls are expected
        // to work without that.
        await(() -> dialog() != null);
    }

    @Test
    public void rolesAndEventsReachTheServer() {
        authOn("toutiao");
        MixSDK.submitUserGameRole(app, role("r1"));
        MixSDK.submitUserGameRole(app, role("r2"));
        MixSDK.submitEventInfo(app, "level_up", "11");
        MixSDK.submitEventInfo(app, "tutorial", "done");
        // Two roles and two events should each produce exactly one request.
        await(() -> sent("stats/role ") == 2 && sent("event ") == 2);
        assertEquals(1, server.requests.stream().filter(r -> r.contains("roleName=hero-r2")).count());
        assertEquals(1, server.requests.stream().filter(r -> r.contains("eventId=tutorial") && r.contains("eventValue=done")).count());
    }

    @Test
    public void aThrottledDeepChannelIgnoresASecondRoleWithinAMinute() throws Exception {
        authOn("ks");
        MixSDK.submitUserGameRole(app, role("r1"));
        // r2 follows r1 at once under "ks", so it is expected to be ignored.
        MixSDK.submitUserGameRole(app, role("r2"));
        // Under "toutiao" r3 is sent, so the two "stats/role " requests are expected to be r1 and
        // r3.
        authOn("toutiao");
        MixSDK.submitUserGameRole(app, role("r3"));
        await(() -> sent("stats/role ") == 2);
        // Gives a late r2 request time to arrive before asserting that none came.
        Thread.sleep(200);
        assertEquals(0, server.requests.stream().filter(r -> r.contains("roleId=r2")).count());
        assertEquals(1, server.requests.stream().filter(r -> r.contains("roleId=r3")).count());
    }
}
