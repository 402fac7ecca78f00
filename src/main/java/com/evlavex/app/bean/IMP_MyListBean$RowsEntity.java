package com.evlavex.app.bean;
