package com.daldevex.storeharmony.stocker.profile;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.storeharmony.stocker.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StaffUsersTest {
    @Before
    public void setUp() {
        StandIn.start();
        Screens.signIn(StandIn.ADMIN, StandIn.ADMIN_PASS);
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void listsTheStoreUsers() {
        RecyclerView list = Screens.list(Screens.open("deliveryuserlist"));
        StandIn.await(() -> list.getAdapter().getItemCount() == 2);
    }
}
