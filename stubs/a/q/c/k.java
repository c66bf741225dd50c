/* Stand-in for the list view's item animator (shrunk name k): the real androidx default one. */
package a.q.c;

import androidx.recyclerview.widget.DefaultItemAnimator;

public class k extends DefaultItemAnimator {
}
