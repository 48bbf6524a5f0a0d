/*
 * Robolectric tests of ReportCacheExtension. They check that recycled WebView holders are kept out
 * of RecyclerView's shared pool and come back only for the same position and view type. The
 * RecyclerView subclass captures the ViewCacheExtension that attachToRecyclerView installs, so the
 * tests can query it directly. The adapter makes WebView items for types 2 and 8 and plain Views
 * for other types. holder() creates and binds one so that it carries both a position and a type.
 */
package com.torverex.report.module.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReportCacheExtensionTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ReportCacheExtension extension = new ReportCacheExtension();
    private RecyclerView.ViewCacheExtension cache;
    private RecyclerView recyclerView;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = viewType == 2 || viewType == 8 ? new WebView(app) : new View(app);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return 20;
        }
    };

    @Before
    public void setUp() {
        recyclerView = new RecyclerView(app) {
            @Override
            public void setViewCacheExtension(ViewCacheExtension extension) {
                cache = extension;
                super.setViewCacheExtension(extension);
            }
        };
        extension.attachToRecyclerView(recyclerView);
    }

    private RecyclerView.ViewHolder holder(int type, int position) {
        RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, type);
        // Binding sets the holder's position, and the cache lookups below depend on that position.
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void recycledWebHolderComesBackForItsPositionAndType() {
        RecyclerView.ViewHolder web = holder(8, 4);
        extension.onViewRecycled(web);
        extension.onViewRecycled(holder(1, 6));

        // The recycler argument is null, so these lookups rely on position and type alone.
        assertSame(web.itemView, cache.getViewForPositionAndType(null, 4, 8));
        // The same position with another type misses, and so does the same type at another
        // position.
        assertNull(cache.getViewForPositionAndType(null, 4, 2));
        assertNull(cache.getViewForPositionAndType(null, 5, 8));
        // The plain type-1 holder was recycled but is never cached.
        assertNull(cache.getViewForPositionAndType(null, 6, 1));
    }

    @Test
    public void sharedPoolDropsWebHolders() {
        RecyclerView.RecycledViewPool pool = recyclerView.getRecycledViewPool();
        pool.putRecycledView(holder(2, 0));
        pool.putRecycledView(holder(1, 1));
        // The pool drops the type-2 WebView holder and keeps the type-1 holder.
        assertEquals(0, pool.getRecycledViewCount(2));
        assertEquals(1, pool.getRecycledViewCount(1));
    }

    @Test
    public void releaseDestroysAndDetachesWebViews() {
        RecyclerView.ViewHolder web = holder(2, 3);
        FrameLayout parent = new FrameLayout(app);
        // Given a parent so the test can see release() detach the view.
        parent.addView(web.itemView);
        extension.onViewRecycled(web);

        // release() detaches, destroys and forgets every cached WebView, so nothing is returned
        // afterwards.
        extension.release();
        assertEquals(0, parent.getChildCount());
        assertTrue(shadowOf((WebView) web.itemView).wasDestroyCalled());
        assertNull(cache.getViewForPositionAndType(null, 3, 2));
    }
}
