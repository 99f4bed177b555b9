/*
 * Shows the notification center on a TV screen and picks what to draw from the view model's
 * current state: a spinner while loading, otherwise one focusable column with a title row above a
 * list, a detail view or an empty placeholder. In the list state it first rewrites the stored
 * all-read flag, then builds focusable rows. Focus returns to the row whose id the view model
 * remembers, and the column then scrolls back to that row's position. Back presses and row clicks
 * go to view model callbacks, which produce the next state.
 */
package com.cysatro.earthcamtv.notification_center.presentation.composables

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.lazy.list.TvLazyColumn
import androidx.tv.foundation.lazy.list.itemsIndexed
import androidx.tv.foundation.lazy.list.rememberTvLazyListState
import com.cysatro.earthcamtv.R
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.UsersSharedPref
import com.cysatro.earthcamtv.notification_center.domain.Notification
import com.cysatro.earthcamtv.notification_center.presentation.NotificationCenterState
import com.cysatro.earthcamtv.notification_center.presentation.NotificationCenterViewModel
import com.cysatro.earthcamtv.notification_center.presentation.notificationScreenColor
import kotlinx.coroutines.launch

@Composable
fun NotificationCenterScreen(viewModel: NotificationCenterViewModel) {
    // Reading the collected state here makes the screen recompose whenever the view model emits a
    // new state.
    val uiState = viewModel.uiState.collectAsState().value
    val context = LocalContext.current
    val preferences = UsersSharedPref(context)
    val coroutineScope = rememberCoroutineScope()
    val lazyColumnListState = rememberTvLazyListState()
    // Holds a position in the column, not in the notification list. It starts at 0, the title row,
    // so the first scroll goes to the top.
    var lastSelectedItemIndex by remember { mutableIntStateOf(0) }

    if (uiState is NotificationCenterState.Loading) {
        LoadingSpinner(
            modifier = Modifier.fillMaxSize(),
            text = uiState.message
        )
    }
    else {
        TvLazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(notificationScreenColor),
            state = lazyColumnListState,
            contentPadding = PaddingValues(horizontal = 150.dp, vertical = 50.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // The title always takes column slot 0, which shifts every notification down by one
            // slot.
            item { TitleText(title = stringResource(R.string.notification_screen_title_yellow)) }
            if (uiState is NotificationCenterState.Success) {
                // Runs each time the list content is rebuilt, so the stored flag follows the
                // current list and read set.
                updateAllNotificationsReadFlag(notifications = uiState.notifications, userPreferences = preferences)

                val allNotifications = uiState.notifications
                // Keying rows by id keeps each remembered FocusRequester with its notification.
                // Ids must be unique, because lazy lists reject duplicate keys.
                itemsIndexed(
                    items = allNotifications,
                    key = { _, notification -> notification.id }
                )
                { index, notification ->
                    val focusRequester = remember { FocusRequester() }
                    NotificationListItem(
                        modifier = Modifier
                            .focusRequester(focusRequester)
                            .onGloballyPositioned {
                                if (viewModel.lastFocusedItemId == notification.id) {
                                    // Focus is requested only while itemAlreadyFocused is false.
                                    // The focus handler below sets it true, so later layout passes
                                    // don't pull focus back to this row.
                                    if (!viewModel.itemAlreadyFocused) {
                                        focusRequester.requestFocus()
                                    }
                                }
                            }
                            .onFocusChanged {
                                if (it.isFocused) {
                                    viewModel.lastFocusedItemId = notification.id
                                    viewModel.itemAlreadyFocused = true
                                    // Adds one to skip the title row. For example, the third
                                    // notification has index 2 and sits in column slot 3.
                                    lastSelectedItemIndex = index + 1
                                }
                            },
                        notification = notification,
                        usersPreferences = preferences,
                        onItemClick = viewModel::onNotificationClick
                    )
                }

                // Scrolls to the slot saved by the focus handler, so the user returns to the row
                // they last focused.
                coroutineScope.launch {
                    // Scroll back to the last selected item
                    lazyColumnListState.animateScrollToItem(lastSelectedItemIndex)
                }
            }
            else if (uiState is NotificationCenterState.ShowNotificationInfo) {
                item {
                    // Placing the handler inside the detail item keeps it active only while the
                    // detail is shown. A back press then closes the detail instead of leaving the
                    // screen.
                    BackHandler(
                        enabled = true,
                        onBack = viewModel::onNotificationBack
                    )
                    val notification = uiState.notification
                    NotificationInfo(
                        notification = notification,
                        onBack = viewModel::onNotificationBack,
                        onConfirm = viewModel::onNotificationConfirm
                    )
                }
            }
            else if (uiState == NotificationCenterState.Empty) {
                item { NoExistingNotifications() }
            }
        }
    }
}

// Marks all notifications as read only if every one of them is in the read set
fun updateAllNotificationsReadFlag(notifications: List<Notification>, userPreferences: UsersSharedPref) {
    // The read set is fetched once and checked for every id.
    val readNotifications = userPreferences.readNotifications
    for (notification in notifications) {
        if (readNotifications.contains(notification.id)) {
            continue
        }
        // The first id missing from the set stores false and stops the loop. For example, ids [4,
        // 7] with read set {4} stop at 7.
        userPreferences.setAllNotificationsRead(false)
        return
    }
    // This line runs only when no id is missing, which includes an empty list, so an empty list
    // stores true.
    userPreferences.setAllNotificationsRead(true)
}
