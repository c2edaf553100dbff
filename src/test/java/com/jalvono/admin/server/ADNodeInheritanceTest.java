package com.jalvono.admin.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.jalvono.admin.server.cache.AdminCacheMgr;

/**
 * A dictionary node whose INHERIT is a node ID (100 and above) takes the properties of that node,
 * its own properties overriding; an INHERIT below 100 means the node has its own properties only.
 * The nodes live in the admin cache as the dictionary load puts them there.
 */
public class ADNodeInheritanceTest {

    // base <- middle <- leaf, and a node that inherits nothing
    private static final int BASE = 990101;
    private static final int MIDDLE = 990102;
    private static final int LEAF = 990103;
    private static final int PLAIN = 990104;

    private static final int P_NAME = 30001;
    private static final int P_COLOR = 30002;
    private static final int P_SIZE = 30003;
    private static final int P_EXTRA = 30004;

    private static ADProperty prop(int nodeID, int propID, String value) {
        return new ADProperty(-1, nodeID, propID, (short) 1, (short) 2, value, -1, (short) 0, (short) 1);
    }

    private static void node(int id, int inherit, ADProperty... props) {
        ADNode node = new ADNode(null, id, "node" + id, "Node" + id, (short) 1, inherit, 1);
        AdminCacheMgr.cacheNode(node);
        List list = new ArrayList();
        for (ADProperty p : props)
            list.add(p);
        AdminCacheMgr.cachePropList(id, list);
    }

    @BeforeAll
    public static void nodes() {
        node(BASE, 0, prop(BASE, P_NAME, "base name"), prop(BASE, P_COLOR, "red"), prop(BASE, P_SIZE, "L"));
        node(MIDDLE, BASE, prop(MIDDLE, P_COLOR, "blue"));
        node(LEAF, MIDDLE, prop(LEAF, P_SIZE, "S"), prop(LEAF, P_EXTRA, "only in leaf"));
        node(PLAIN, 7, prop(PLAIN, P_NAME, "plain"));
    }

    private static String value(int nodeID, int propID) throws Exception {
        return AdminCacheMgr.getNode(nodeID).getPropValue(propID);
    }

    private static String merged(int nodeID, int propID) {
        for (ADProperty p : AdminCacheMgr.getNode(nodeID).getPropList())
            if (p.getPropID() == propID)
                return p.getValue(AdminCacheMgr.getNode(nodeID));
        return null;
    }

    @Test
    public void ownPropertyWinsAndMissingOneComesFromTheInheritedNode() throws Exception {
        assertEquals("blue", value(MIDDLE, P_COLOR));
        assertEquals("base name", value(MIDDLE, P_NAME));
        assertEquals("L", value(MIDDLE, P_SIZE));
    }

    @Test
    public void inheritBelow100InheritsNothing() throws Exception {
        assertEquals("plain", value(PLAIN, P_NAME));
        assertNull(value(PLAIN, P_COLOR));
        assertEquals(1, AdminCacheMgr.getNode(PLAIN).getPropList().size());
    }

    @Test
    public void mergedListFollowsTheWholeChainNearestNodeWinning() {
        assertEquals("base name", merged(LEAF, P_NAME));
        assertEquals("blue", merged(LEAF, P_COLOR));
        assertEquals("S", merged(LEAF, P_SIZE));
        // the merged list has the base-most node's property IDs: one of the leaf's own with no
        // inherited counterpart is not added
        assertNull(merged(LEAF, P_EXTRA));
        assertEquals(3, AdminCacheMgr.getNode(LEAF).getPropList().size());
    }

    @Test
    public void mergingLeavesTheInheritedNodesPropertiesAlone() throws Exception {
        AdminCacheMgr.getNode(LEAF).getPropList();
        assertEquals("red", value(BASE, P_COLOR));
        assertEquals("L", value(BASE, P_SIZE));
        assertEquals(3, AdminCacheMgr.getPropList(BASE).size());
    }

    @Test
    public void theSharedEmptyChildListRefusesAnAddAllAtAnIndex() {
        ADNodeList children = AdminCacheMgr.getNode(PLAIN).getChildNodeList();
        assertThrows(RuntimeException.class, () -> children.addAll(0, Collections.singletonList((ADNode) null)));
        assertEquals(0, ADNodeList.IMMUTABLE_EMPTY_LIST.size());
    }
}
