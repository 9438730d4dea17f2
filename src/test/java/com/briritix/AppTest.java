package com.briritix;

import org.junit.After;

/**
 * Base of the job tests: after each test the answers still on their way are let in, so that none
 * lands in the next test's app, and the server stand-in answers every path again.
 */
public abstract class AppTest {

    @After
    public void settle() {
        StandIn.settle();
        StandIn.server().failing.clear();
    }
}
