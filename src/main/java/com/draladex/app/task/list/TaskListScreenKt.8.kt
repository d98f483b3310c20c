package com.draladex.app.task.list
